/*
 * Builds the list of dex load units for the WebView core setup and hands it to the base task, and
 * also defines the per-unit stage that verifies and loads each unit. run either reuses a cached
 * unit or collects units from the options in a fixed order: the dexFilePath scan, then a fallback
 * unit from the dex, so and res paths, then the kernel directory, then the lib directory, sorted
 * at the end. createStep gives each unit a CoreCheckStage. That stage runs checks through
 * CheckTaskFactory, and every check reports to the stage's single VerifyCallback.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import com.uc.webview.export.internal.utility.DexPathComparator;
import com.uc.webview.export.internal.utility.SetupUtils;
import stats.StatsReporter;
import app.session.PushUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class DexLoadTask extends BaseSetupTask {

    /**
     * Each stage is bound to one task and one unit, and all of its checks share verifyCallback, so
     * their results reach the same callback.
     */
    public final class CoreCheckStage extends SetupStep {
        public boolean needSdkCheck;
        public final VerifyCallback verifyCallback = new VerifyCallback(this);
        /**
         * Bit flags from the VERIFY_POLICY option, 0 when unset: bit 4 enables core jar
         * verification in verify and bit 1 enables SDK shell verification in load, so policy 5
         * enables both.
         */
        public int verifyPolicy = 0;

        public CoreCheckStage(LoadTask loadTask, LoadUnit loadUnit) {
            super(loadTask, loadUnit);
            Integer num = (Integer) this.setupTask.getOption("VERIFY_POLICY");
            if (num != null) {
                this.verifyPolicy = num.intValue();
            }
            // True unless SetupUtils.isDeveloping reports the sdk_setup option as developing; the
            // option may be null when absent.
            this.needSdkCheck = !SetupUtils.isDeveloping((Boolean) this.setupTask.getOption("sdk_setup"));
        }

        @Override // com.uc.webview.export.internal.setup.SetupStep
        public final boolean verify() {
            StatsReporter.record(298);
            this.setupTask.getOption("CONTEXT");
            this.setupTask.getOption("VERIFY_POLICY");
            if ((this.verifyPolicy & 4) != 0) {
                // Throws NullPointerException before the check is built if the factory has no
                // instance.
                Objects.requireNonNull(CheckTaskFactory.getInstance());
                runCheck(CheckTaskFactory.CheckType.VERIFY_CORE_JAR, new CheckTaskFactory.CheckTask<>(new VerifyCoreJarAction(this), this.verifyCallback), this.verifyCallback);
                StatsReporter.record(299);
                return true;
            }
            StatsReporter.record(299);
            return false;
        }

        @Override // com.uc.webview.export.internal.setup.SetupStep
        public final void load() {
            StatsReporter.record(300);
            StatsReporter.record(302);
            Objects.requireNonNull(CheckTaskFactory.getInstance());
            runCheck(CheckTaskFactory.CheckType.CHECK_OLD_KERNEL, new CheckTaskFactory.CheckTask<>(new CheckOldKernelAction(this), this.verifyCallback), this.verifyCallback);
            StatsReporter.record(303);
            // For example, policy 4 has bit 1 clear, so verification is skipped but the shell is
            // still loaded below.
            if ((this.verifyPolicy & 1) != 0) {
                Objects.requireNonNull(CheckTaskFactory.getInstance());
                runCheck(CheckTaskFactory.CheckType.VERIFY_SDK_SHELL, new CheckTaskFactory.CheckTask<>(new VerifySdkShellAction(this), this.verifyCallback), this.verifyCallback);
            }
            StatsReporter.record(304);
            Objects.requireNonNull(CheckTaskFactory.getInstance());
            runCheck(CheckTaskFactory.CheckType.LOAD_SDK_SHELL, new CheckTaskFactory.CheckTask<>(new LoadSdkShellAction(this), this.verifyCallback), this.verifyCallback);
            StatsReporter.record(301);
        }
    }

    @Override // com.uc.webview.export.internal.setup.BaseSetupTask
    public final SetupStep createStep(LoadUnit loadUnit) {
        return new CoreCheckStage(this, loadUnit);
    }

    @Override // com.uc.webview.export.internal.setup.BaseSetupTask, java.lang.Runnable
    public void run() {
        StatsReporter.record(281);
        boolean canReuse = SetupCore2.canReuseUnit();
        LoadUnit loadUnit = this.cachedUnit;
        if (canReuse && loadUnit != null) {
            setupUnit(loadUnit);
        } else {
            Context context = (Context) this.options.get("CONTEXT");
            ConcurrentHashMap<String, Object> concurrentHashMap = this.options;
            String[] entries = SetupUtils.ENTRIES;
            List arrayList;
            // The labeled block lets the single-unit case leave early, releasing the SetupUtils
            // lock, and still reach setupUnits.
            collect:
            {
                // Locking on SetupUtils.class serializes unit collection among threads that use
                // the same lock.
                synchronized (SetupUtils.class) {
                    arrayList = new ArrayList();
                    StatsReporter.record(285);
                    String str = (String) concurrentHashMap.get("dexFilePath");
                    PushUtils.log("Utils", " listFromOptions dexPath:" + str);
                    if (!SetupUtils.isEmpty(str)) {
                        arrayList = SetupUtils.collectUnits(context, new File(str), arrayList);
                    }
                    String str2 = (String) concurrentHashMap.get("set_odex_path");
                    // The odex output directory defaults to the "odexs" data directory when
                    // set_odex_path is null.
                    if (str2 == null) {
                        str2 = SetupUtils.getDataDir(context, "odexs").getAbsolutePath();
                    }
                    // Runs only when the dexFilePath scan found nothing; a null unit is not added,
                    // so the list can stay empty.
                    if (arrayList.size() == 0) {
                        LoadUnit unit = SetupUtils.createUnit(context, (String) concurrentHashMap.get("dexFilePath"), (String) concurrentHashMap.get("soFilePath"), (String) concurrentHashMap.get("resFilePath"), str2);
                        if (unit != null) {
                            arrayList.add(unit);
                        }
                        // The unit built from the options is used alone; kernel and lib directories are skipped.
                        if (SetupUtils.isSingleUnit()) {
                            StatsReporter.record(286);
                            break collect;
                        }
                    }
                    String str3 = (String) concurrentHashMap.get("ucmKrlDir");
                    if (!SetupUtils.isEmpty(str3)) {
                        // Kernel directory units are appended to whatever the earlier steps
                        // collected.
                        arrayList = SetupUtils.collectUnits(context, new File(str3), arrayList);
                    }
                    String str4 = (String) concurrentHashMap.get("ucmLibDir");
                    if (!SetupUtils.isEmpty(str4)) {
                        // The lib directory adds one unit that shares the same odex directory.
                        arrayList.add(SetupUtils.createLibUnit(context, str4, str2));
                    }
                    if (arrayList.size() > 1) {
                        // Sorting is skipped for zero or one unit; otherwise DexPathComparator
                        // decides the order in which setupUnits receives them.
                        Collections.sort(arrayList, new DexPathComparator());
                    }
                    StatsReporter.record(286);
                }
            }
            // The list reaching this call can be empty when no source produced a unit.
            setupUnits(arrayList);
        }
        StatsReporter.record(282);
    }
}
