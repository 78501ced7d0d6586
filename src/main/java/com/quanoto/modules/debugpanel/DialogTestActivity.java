/*
 * Shows a debug screen whose buttons each open a differently configured dialog, with every
 * callback reporting through a toast. launchActivity starts the screen, onCreate sets the layout
 * and registers the activity as click listener on twenty views, and onClick dispatches on the
 * clicked view's id to build and show one dialog. Dialogs come from DialogFactory overloads, from
 * a DialogBuilder, or from filling the public fields of BottomCloseDialog, AlertDialog and
 * MultiButtonDialog directly. Some callbacks also dismiss a dialog or act after a 1000 ms delay
 * through TaskScheduler, and getCustomView and testInflateListener supply custom content for
 * several cases.
 */
package com.quanoto.modules.debugpanel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.button.SwitchButton;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.core.context.ContextRunnable;
import com.quanoto.core.task.TaskScheduler;
import com.quanoto.modules.image.ImageLoader;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.brick.image.ImageLoadRequest;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.dialog.AlertDialog;
import com.quanoto.modules.dialog.BaseDialog;
import com.quanoto.modules.dialog.BottomCloseButtonListener;
import com.quanoto.modules.dialog.BottomCloseDialog;
import com.quanoto.modules.dialog.CancelButtonClickListener;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.LeftButtonClickListener;
import com.quanoto.modules.dialog.LoadingDialog;
import com.quanoto.modules.dialog.MultiButtonDialog;
import com.quanoto.modules.dialog.RightButtonClickListener;
import com.quanoto.modules.dialog.SingleSelectCallback;
import com.quanoto.modules.dialog.SingleSelectListener;
import com.quanoto.modules.dialog.SingleSelectModel;
import com.quanoto.modules.dialog.adapter.SingleSelectAdapter;
import com.quanoto.modules.dialog.builder.DialogBuilder;
import com.quanoto.modules.dialog.callback.ButtonPosition;
import com.quanoto.modules.dialog.callback.DialogCallbacks;

import java.util.ArrayList;

/**
 * Acts as the click listener for its own buttons, so all dialog demos run through the single
 * onClick switch below.
 */
public class DialogTestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts the screen with a plain explicit Intent and no flags, so the context passed in is
     * expected to be an Activity; starting an activity from a non-Activity context without
     * FLAG_ACTIVITY_NEW_TASK is rejected by the platform.
     */
    public static void launchActivity(Context activity) {
        Intent intent = new Intent(activity, DialogTestActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, otherwise findViewById returns null and
        // the setOnClickListener calls throw a NullPointerException.
        setContentView(R.layout.a6);
        mTitleLayout = findViewById(R.id.gm);
        // Twenty views share this activity as listener; onClick tells them apart by id.
        findViewById(R.id.gn).setOnClickListener(this);
        findViewById(R.id.go).setOnClickListener(this);
        findViewById(R.id.gp).setOnClickListener(this);
        findViewById(R.id.gq).setOnClickListener(this);
        findViewById(R.id.gr).setOnClickListener(this);
        findViewById(R.id.gs).setOnClickListener(this);
        findViewById(R.id.gt).setOnClickListener(this);
        findViewById(R.id.gu).setOnClickListener(this);
        findViewById(R.id.gv).setOnClickListener(this);
        findViewById(R.id.gw).setOnClickListener(this);
        findViewById(R.id.gx).setOnClickListener(this);
        findViewById(R.id.gy).setOnClickListener(this);
        findViewById(R.id.gz).setOnClickListener(this);
        findViewById(R.id.h0).setOnClickListener(this);
        findViewById(R.id.h1).setOnClickListener(this);
        findViewById(R.id.h2).setOnClickListener(this);
        findViewById(R.id.h3).setOnClickListener(this);
        findViewById(R.id.h4).setOnClickListener(this);
        findViewById(R.id.h5).setOnClickListener(this);
        findViewById(R.id.h6).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // Detach the listener while the click is handled; it is restored at the end.
        v.setOnClickListener(null);
        // Nineteen ids have a case; R.id.h6 is registered in onCreate but falls to default, so
        // clicking it only detaches and re-attaches its listener.
        switch (v.getId()) {
            case R.id.gn:
                // Html.fromHtml turns the font tag into a colored span and the br tag into a line
                // break, so the message is a styled CharSequence rather than plain text; this
                // overload takes no title and one click listener.
                DialogFactory.getInstance().create(DialogTestActivity.this, Html.fromHtml("测试一下" + "<font color=\"#E31416\">" + "知道" + "</font>" + "不知<br/>道？"),
                        new BaseDialog.DialogClickListener() {
                            @Override
                            public void onClick() {
                                ToastUtils.show("没有标题的iknow弹框");
                            }
                        }).show();
                break;
            case R.id.go:
                // Same styled message as the previous case, using the overload that also takes a
                // title string.
                DialogFactory.getInstance().create(DialogTestActivity.this, "标题在这里", Html.fromHtml("测试一下" + "<font color=\"#E31416\">" + "知道" + "</font>" + "不知<br/>道？"),
                        new BaseDialog.DialogClickListener() {
                            @Override
                            public void onClick() {
                                ToastUtils.show("有标题的 我知道了！");
                            }
                        }).show();
                break;
            case R.id.gp:
                // An empty title string is passed with a message, a single button label and its
                // listener.
                DialogFactory.getInstance().create(DialogTestActivity.this, "", "没有标题只有文案", "左侧按钮", new BaseDialog.DialogClickListener() {
                    @Override
                    public void onClick() {
                        ToastUtils.show("没有标题的单按钮弹框");
                    }
                }).show();
                break;
            case R.id.gq:
                DialogFactory.getInstance().create(DialogTestActivity.this, "我是标题", "有标题有文案", "左侧按钮", new BaseDialog.DialogClickListener() {
                    @Override
                    public void onClick() {
                        ToastUtils.show("有标题的单按钮弹框");
                    }
                }).show();
                break;
            case R.id.gr:
                // Uses the overload taking an int, title, message, two button labels, a position
                // listener, a dismiss listener and a boolean; here the dismiss listener is null.
                DialogFactory.getInstance().create(DialogTestActivity.this, 0, "标题",
                        "当您使用摄像头扫码时，需要用到摄像头等权限", "取消", "我知道了", new DialogCallbacks.OnPositionClickListener() {
                            @Override
                            public boolean onPositionClick(ButtonPosition position) {
                                // The position is not checked, so this toast appears for whichever
                                // button is reported.
                                ToastUtils.show("我知道了");
                                return false;
                            }
                        }, null, false).show();
                break;
            case R.id.gs:
                DialogFactory.getInstance().create(DialogTestActivity.this, 3, "我是标题",
                        "当您使用摄像头扫码时，需要用到摄像头等权限", "取消", "我知道了", new DialogCallbacks.OnPositionClickListener() {
                            @Override
                            public boolean onPositionClick(final ButtonPosition position) {
                                // Only the RIGHT position shows a toast; a LEFT click produces
                                // none, though the dismiss listener below still fires when the
                                // dialog goes away.
                                if (position == ButtonPosition.RIGHT) {
                                    ToastUtils.show("我知道了");
                                }
                                return false;
                            }
                        }, new DialogCallbacks.OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                                ToastUtils.show("弹框消失的回调处理...");
                            }
                        }, true).show();
                break;
            case R.id.gt:
                // The right label is an empty string while the left is set, and the listener shows
                // the same toast whatever position it receives.
                DialogFactory.getInstance().create(DialogTestActivity.this, "标题", "内容测试测试测试单按钮",
                        "取消", "", new DialogCallbacks.OnPositionClickListener() {
                            @Override
                            public boolean onPositionClick(ButtonPosition position) {
                                ToastUtils.show("取消啊~~~");
                                return false;
                            }
                        }, null).show();
                break;
            case R.id.gu:
                DialogFactory.getInstance()
                        .create(DialogTestActivity.this, "",
                                "发现新版本，当您使用摄像头扫码时，需要用到摄像头等权限  当您使用摄像头扫码时，需要用到摄像头等权限" +
                                        "当您使用摄像头扫码时，需要用到摄像头等权限",
                                "取消", "确定", new DialogCallbacks.OnPositionClickListener() {
                                    @Override
                                    public boolean onPositionClick(ButtonPosition position) {
                                        // LEFT and RIGHT each get their own toast; any other
                                        // ButtonPosition value is ignored.
                                        switch (position) {
                                            case LEFT:
                                                ToastUtils.show("取消");
                                                break;
                                            case RIGHT:
                                                ToastUtils.show("立即升级");
                                                break;
                                            default:
                                                break;
                                        }
                                        return false;
                                    }
                                }, new DialogCallbacks.OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        ToastUtils.show("弹框消失的回调处理...");
                                    }
                                }, true).show();
                break;
            case R.id.gv: {
                DialogFactory.getInstance();
                DialogBuilder builder = new DialogBuilder(DialogTestActivity.this);
                // margin is 20 dp converted to pixels; for example at a density of 3 this is 60
                // px.
                builder.margin = ScreenUtils.dpToPx(20);
                builder.layoutId = R.layout.du;
                // testInflateListener is an instance field whose initializer runs during
                // construction, before onCreate, so it is already non-null when this click runs.
                builder.inflateListener = testInflateListener;
                builder.closeIconRes = com.quanoto.base.R.drawable.adv_close;
                builder.closeClickListener = null;
                builder.animStyle = com.quanoto.base.R.style.dialog_anim_bottom_close_style;
                // With cancelable false, the back key is not meant to close this dialog; only its
                // own controls do.
                builder.cancelable = false;
                builder.build().show();
                break;
            }
            case R.id.gw: {
                // The casts to Context and CharSequence choose which create overload applies among
                // several with similar parameter lists; the result is kept so setCancelable can be
                // called before show.
                AlertDialog dialog = DialogFactory.getInstance().create((Context) DialogTestActivity.this,
                        (CharSequence) "我的不带标题的文案", "", "左侧", "右侧").setLeftListener(new
                        BaseDialog.DialogClickListener() {
                    @Override
                    public void onClick() {
                        ToastUtils.show("点击了左侧");
                    }
                }).setRightListener(new BaseDialog.DialogClickListener() {
                    @Override
                    public void onClick() {
                        ToastUtils.show("点击了右侧");
                    }
                });
                // Dialog.setCancelable(true) lets the back key dismiss the dialog.
                dialog.setCancelable(true);
                dialog.show();
                break;
            }
            case R.id.gx:
                // Same overload as the previous case, with a long message that has to wrap across
                // lines.
                DialogFactory.getInstance().create((Context) DialogTestActivity.this, (CharSequence) "我是标题",
                        "有文案有标题而且文案还比较长超出了一行~~~~~~~~~~~~~~~~~~~~~的时候~！~~~~~~~~~",
                        "左侧", "右侧").setLeftListener(new BaseDialog.DialogClickListener() {
                    @Override
                    public void onClick() {
                        ToastUtils.show("点击了左侧");
                    }
                }).setRightListener(new BaseDialog.DialogClickListener() {
                    @Override
                    public void onClick() {
                        ToastUtils.show("点击了右侧");
                    }
                }).show();
                break;
            case R.id.gy: {
                // The TextView from getCustomView is passed as custom content between the message
                // and the two buttons.
                AlertDialog dialog = DialogFactory.getInstance().create(
                        DialogTestActivity.this, "标题", "右侧确定按钮不可用状态", getCustomView(), "取消", "确定")
                        .setLeftListener(new BaseDialog.DialogClickListener() {
                            @Override
                            public void onClick() {
                                ToastUtils.show("leftClick... negative");
                            }
                        }).setRightListener(new BaseDialog.DialogClickListener() {
                            @Override
                            public void onClick() {
                                ToastUtils.show("rightClick... positive");
                            }
                        });
                // Touching outside the dialog window dismisses it.
                dialog.setCanceledOnTouchOutside(true);
                // setFooter returns an AlertDialog, and the later field edits and show all go
                // through that returned reference.
                AlertDialog footerDialog = dialog.setFooter((CharSequence) "已知悉退单风险，仍要继续结算所选商品", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show("点击了底部的文案");
                    }
                });
                // A zero resource id means no drawable, so only a right-side icon is set next to
                // the footer text, at its intrinsic size.
                footerDialog.footerTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zx, 0);
                // The right button is disabled, so it does not deliver clicks to the listener set
                // above.
                footerDialog.rightButton.setEnabled(false);
                // The callback receives an int reason and defers its toast by 1000 ms; the
                // Runnable is wrapped in a ContextRunnable together with this activity before
                // being posted.
                footerDialog.dismissCallback = new BaseDialog.OnDismissCallback() {
                    @Override
                    public void onDismiss(final int reason) {
                        TaskScheduler.getInstance().postDelayed(new ContextRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Reason 2 shows the right-button toast, reason 1 the left-button
                                // toast, and any other value the fallback toast.
                                if (reason == 2) {
                                    ToastUtils.show("右侧按钮点击消失");
                                } else if (reason == 1) {
                                    ToastUtils.show("左侧按钮点击消失");
                                } else {
                                    ToastUtils.show("其他消失");
                                }
                            }
                        }, DialogTestActivity.this), 1000L);
                    }
                };
                // The footer is set to GONE after being configured, so its text, icon and click
                // listener are present but the footer takes no space and is not shown.
                footerDialog.footerView.setVisibility(View.GONE);
                footerDialog.show();
                break;
            }
            case R.id.gz: {
                DialogFactory.getInstance();
                // getCustomView always returns a new TextView, so the null branch below is not
                // taken for this case.
                TextView customView = getCustomView();
                // Bottom-close dialog assembled field by field
                BottomCloseDialog bottomCloseDialog = new BottomCloseDialog(DialogTestActivity.this);
                bottomCloseDialog.setContentView(com.quanoto.base.R.layout.dialog_quanoto_bottom_close_style);
                // findViewById on a dialog searches the content view set just before, so this
                // lookup has to follow setContentView or it returns null.
                bottomCloseDialog.containerLayout = (LinearLayout) bottomCloseDialog.findViewById(com.quanoto.base.R.id.bottom_close_dialog_container);
                if (customView != null) {
                    // The custom view is added under the container; an empty container is hidden
                    // instead so it takes no space.
                    bottomCloseDialog.containerLayout.addView(customView);
                } else {
                    bottomCloseDialog.containerLayout.setVisibility(View.GONE);
                }
                bottomCloseDialog.buttonView = (TextView) bottomCloseDialog.findViewById(com.quanoto.base.R.id.bottom_close_dialog_button);
                // Null checks guard the case where the layout has no view with this id.
                if (bottomCloseDialog.buttonView != null) {
                    // The literal is non-empty, so the button is shown with its label.
                    if (!TextUtils.isEmpty("按钮")) {
                        bottomCloseDialog.buttonView.setVisibility(View.VISIBLE);
                        bottomCloseDialog.buttonView.setText("按钮");
                        bottomCloseDialog.buttonView.setOnClickListener(bottomCloseDialog.buttonClickListener);
                    } else {
                        bottomCloseDialog.buttonView.setVisibility(View.GONE);
                    }
                }
                // The close icon view is looked up and stored before setCloseIcon is called.
                bottomCloseDialog.closeIconView = (ImageView) bottomCloseDialog.findViewById(com.quanoto.base.R.id.bottom_close_dialog_close_icon);
                bottomCloseDialog.setCloseIcon(com.quanoto.base.R.drawable.adv_close);
                BaseDialog.DialogClickListener clickListener = new BaseDialog.DialogClickListener() {
                    @Override
                    public void onClick() {
                        ToastUtils.show("按钮点击");
                    }
                };
                if (bottomCloseDialog.buttonView != null) {
                    // BottomCloseButtonListener receives both the dialog and the toast listener,
                    // so the button's click goes through the dialog rather than straight to the
                    // toast.
                    bottomCloseDialog.buttonView.setOnClickListener(new BottomCloseButtonListener(bottomCloseDialog, clickListener));
                }
                bottomCloseDialog.show();
                break;
            }
            case R.id.h0: {
                // The image width is the screen width minus 70 dp, and the height keeps a 3:4
                // ratio; for example a 1080 px screen at density 3 gives 1080 - 210 = 870 px wide
                // and 870 * 4 / 3 = 1160 px high.
                int width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(70.0F);
                // Multiplying before dividing keeps integer precision: 1000 * 4 / 3 is 1333, while
                // 1000 / 3 * 4 would give 1332.
                int height = width * 4 / 3;
                final QuanotoImageView view = new QuanotoImageView(DialogTestActivity.this);
                LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(width,
                        height);
                view.setLayoutParams(parmas);
                // The image is requested at the same pixel size as the layout params above.
                ImageLoader.load(new ImageLoadRequest(view, "http://cdn.example/ij9ebst021_800_800.jpg"), width, height);
                DialogFactory.getInstance();
                final BottomCloseDialog bottomCloseDialog = new BottomCloseDialog(DialogTestActivity.this);
                // Uses a different bottom-close layout from the previous case, with the image as
                // its only content and no text button wired.
                bottomCloseDialog.setContentView(com.quanoto.base.R.layout.dialog_quanoto_bottom_close_all_custom_style);
                bottomCloseDialog.containerLayout = (LinearLayout) bottomCloseDialog.findViewById(com.quanoto.base.R.id.bottom_close_dialog_container);
                bottomCloseDialog.containerLayout.addView(view);
                bottomCloseDialog.closeIconView = (ImageView) bottomCloseDialog.findViewById(com.quanoto.base.R.id.bottom_close_dialog_close_icon);
                bottomCloseDialog.setCloseIcon(com.quanoto.base.R.drawable.adv_close);
                bottomCloseDialog.setCanceledOnTouchOutside(true);
                // Tapping the image shows a toast and then dismisses the dialog; the captured
                // bottomCloseDialog is final so the lambda can reach it.
                view.setOnClickListener(vv -> {
                    ToastUtils.show("图片点击");
                    bottomCloseDialog.dismiss();
                });
                bottomCloseDialog.show();
                break;
            }
            case R.id.h1: {
                final MultiButtonDialog multiDialog = new MultiButtonDialog(DialogTestActivity.this);
                // setTitle returns a MultiButtonDialog, and each setter result below is kept in
                // its own variable and reused for the next step.
                MultiButtonDialog titleDialog = multiDialog.setTitle("标题", getCustomView());
                // The literal tip text is non-empty, so tipView is made visible and filled.
                if (!TextUtils.isEmpty("可在这里添加提示信息。")) {
                    titleDialog.tipView.setVisibility(View.VISIBLE);
                    titleDialog.tipView.setText("可在这里添加提示信息。");
                } else {
                    titleDialog.tipView.setVisibility(View.GONE);
                }
                MultiButtonDialog cancelDialog = titleDialog.setCancelText("取消");
                BaseDialog.DialogClickListener cancelListener = new BaseDialog.DialogClickListener() {
                    @Override
                    public void onClick() {
                        ToastUtils.show("top left cancel");
                    }
                };
                // The cancel view is null-checked before the wrapped listener is attached;
                // CancelButtonClickListener gets both the dialog and the toast listener.
                if (cancelDialog.cancelView != null) {
                    cancelDialog.cancelView.setOnClickListener(new CancelButtonClickListener(cancelDialog, cancelListener));
                }
                // setOkText and setOkListener chain on the same returned object.
                MultiButtonDialog okDialog = cancelDialog.setOkText("确定").setOkListener(new BaseDialog.DialogClickListener() {
                    @Override
                    public void onClick() {
                        ToastUtils.show("top right ok");
                    }
                });
                // Both label literals are non-empty, so each branch shows buttonLayout and its
                // button; buttonLayout becomes visible when either side has a label.
                if (!TextUtils.isEmpty("左侧按钮")) {
                    okDialog.buttonLayout.setVisibility(View.VISIBLE);
                    okDialog.leftButton.setVisibility(View.VISIBLE);
                    okDialog.leftButton.setText("左侧按钮");
                    // LeftButtonClickListener is built from the dialog alone, with no extra
                    // callback of its own.
                    okDialog.leftButton.setOnClickListener(new LeftButtonClickListener(okDialog));
                } else {
                    okDialog.leftButton.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty("右侧按钮")) {
                    okDialog.buttonLayout.setVisibility(View.VISIBLE);
                    okDialog.rightButton.setVisibility(View.VISIBLE);
                    okDialog.rightButton.setText("右侧按钮");
                    okDialog.rightButton.setOnClickListener(new RightButtonClickListener(okDialog));
                } else {
                    okDialog.rightButton.setVisibility(View.GONE);
                }
                // applyCancelable(false) runs after all buttons are configured and before show.
                okDialog.applyCancelable(false);
                multiDialog.rightButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.show("右侧按钮点击事件");
                                // dismissReason is set before dismiss(), so the field already
                                // holds 2 while the dialog is being dismissed.
                                multiDialog.dismissReason = 2;
                                multiDialog.dismiss();
                            }
                        });
                multiDialog.show();
                break;
            }
            case R.id.h2: {
                // One SingleSelectModel is created per string array entry, in array order; an
                // empty array gives an empty list and so an empty list dialog.
                String[] names = getResources().getStringArray(R.array.b);
                final ArrayList<SingleSelectModel> data = new ArrayList<>();
                for (String content : names) {
                    data.add(new SingleSelectModel(content));
                }
                SingleSelectCallback callback = new SingleSelectCallback() {
                    @Override
                    public void onSelect(SingleSelectModel selected, int selectIndex) {
                        ToastUtils.show("select index:" + selectIndex + " content:" + selected
                                .getContent());
                    }
                };
                DialogFactory dialogFactory = DialogFactory.getInstance();
                RecyclerView recyclerView = new RecyclerView(DialogTestActivity.this);
                recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams
                        .MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                // A RecyclerView lays out no items without a LayoutManager, so one is set before
                // the view is shown.
                recyclerView.setLayoutManager(new LinearLayoutManager(DialogTestActivity.this));
                // The list is passed as custom content with an empty message, a cancel label from
                // resources and a null right label; setMaxHeight receives 400 dp converted to
                // pixels.
                final AlertDialog dialog = dialogFactory.create(DialogTestActivity.this,
                        "单选列表", "", recyclerView, getString(com.quanoto.base.R.string.cancel), null)
                        .setMaxHeight(ScreenUtils.dp2px(400.0F));
                // Only horizontal padding of 15 dp on each side is applied, with zero top and
                // bottom.
                dialog.contentLayout.setPadding(ScreenUtils.dp2px(15.0F), 0, ScreenUtils
                        .dp2px(15.0F), 0);
                // The adapter is attached after the dialog exists because SingleSelectListener
                // needs the dialog reference alongside the callback.
                recyclerView.setAdapter(new SingleSelectAdapter(DialogTestActivity.this, data,
                        new SingleSelectListener(callback, dialog)));
                dialog.show();
                break;
            }
            case R.id.h3:
                // Passes title, message, and left and right labels, with a separate toast listener
                // for each button.
                DialogFactory.getInstance().create(DialogTestActivity.this, "您现在无法进行操作哦", "您的账号有违反社区规范的行为，已被封号。请阅读规范，了解封号原因及申诉方式。", "我知道了", "去看规范")
                        .setLeftListener(new BaseDialog.DialogClickListener() {
                            @Override
                            public void onClick() {
                                ToastUtils.show("我知道了");
                            }
                        }).setRightListener(new BaseDialog.DialogClickListener() {
                    @Override
                    public void onClick() {
                        ToastUtils.show("去看规范");
                    }
                }).show();
                break;
            case R.id.h4:
                // Three strings are passed here, a message and two button labels, so no title is
                // set.
                DialogFactory.getInstance().create(DialogTestActivity.this, "是否继续编辑上次未发布的心得？", "发布心得", "继续编辑").setLeftListener(new BaseDialog.DialogClickListener() {
                    @Override
                    public void onClick() {
                        ToastUtils.show("发布心得");
                    }
                }).setRightListener(new BaseDialog.DialogClickListener() {
                    @Override
                    public void onClick() {
                        ToastUtils.show("继续编辑");
                    }
                }).show();
                break;
            case R.id.h5: {
                // The dialog is final so the footer lambda can dismiss it later.
                final AlertDialog dialog = DialogFactory.getInstance().create(DialogTestActivity.this, "测试loadingDialog", null);
                // Tapping the footer shows a loading dialog, then after 1000 ms dismisses both
                // dialogs and shows a toast with the activity as context.
                dialog.setFooter("测试", v1 -> {
                    LoadingDialog loadingDialog = DialogFactory.createLoading(DialogTestActivity.this);
                    loadingDialog.show();
                    TaskScheduler.getInstance().postDelayed(new ContextRunnable(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            loadingDialog.dismiss();
                            ToastUtils.show(DialogTestActivity.this, "密码设置成功");
                        }
                    }, DialogTestActivity.this), 1000L);
                });

                dialog.show();
                break;
            }
            default:
                break;
        }

        v.setOnClickListener(this);
    }

    /**
     * Runs when the builder's stub is inflated and wires the two buttons found in the inflated
     * view; if either id is missing from that layout, findViewById returns null and
     * setOnClickListener throws.
     */
    private ViewStub.OnInflateListener testInflateListener = new ViewStub.OnInflateListener() {

        @Override
        public void onInflate(ViewStub stub, View inflated) {
            Button bnt1 = inflated.findViewById(R.id.s5);
            Button bnt2 = inflated.findViewById(R.id.s6);
            bnt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show("bnt1");
                }
            });

            bnt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show("bnt2");
                }
            });
        }
    };

    /**
     * Inflating with a null parent means the root's layout_* attributes from the XML are not
     * applied.
     */
    private View getDynamicView() {
        View view = LayoutInflater.from(this).inflate(R.layout.dt, null);
        final SwitchButton swithButton = view.findViewById(R.id.s0);
        final TextView textView = view.findViewById(R.id.s1);
        // The switch controls the text's visibility: checked shows it, unchecked sets it to GONE.
        // The listener fires only on changes, so the first state comes from the layout.
        swithButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    /**
     * Builds a new 200 dp tall, full-width TextView with centered text on each call, which matters
     * because a View can belong to only one parent at a time.
     */
    private TextView getCustomView() {
        TextView view = new TextView(DialogTestActivity.this);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, ScreenUtils.dpToPx(200)));
        // A color resource works as a background because it resolves to a ColorDrawable, while the
        // text color needs the int from ContextCompat.getColor.
        view.setBackgroundResource(R.color.i2);
        view.setGravity(Gravity.CENTER);
        view.setText("自定义区域");
        view.setTextColor(ContextCompat.getColor(DialogTestActivity.this, R.color.j9));
        return view;
    }
}
