package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import anet.channel.Session;
import anet.channel.entity.ConnInfo;
import anet.channel.entity.ConnType;
import anet.channel.strategy.IConnStrategy;
import anet.channel.strategy.StrategyCenter;
import anet.channel.util.ALog;
import anet.channel.util.Inet64Util;

import app.common.AppUtils;
import app.session.PushUtils;
import android.taobao.windvane.config.GlobalConfig;
import app.settings.AppSettings;
import app.share.ErrorLogger;
import app.util.PreferenceUtils;
import app.util.StringUtils;

import com.zalmefen.yiupin.R;
import com.google.gson.internal.ObjectConstructor;

import android.support.v4.media.session.PlaybackStateCompatApi21;

import io.ktor.http.CodecsKt;
import io.ktor.http.Parameters;
import io.ktor.http.ParametersBuilder;
import io.ktor.util.StringValues;
import io.ktor.util.StringValuesBuilder;
import io.ktor.utils.io.ByteChannel;
import io.ktor.utils.io.ByteChannelKt;
import io.ktor.utils.io.core.ByteReadPacket;
import io.ktor.utils.io.core.internal.ChunkBuffer;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

public final class CommonUtils implements ObjectConstructor 
{
	
    public static CommonUtils instance;

    public static final int autoScrollAttrs[] = {
        R.attr.AutoScroll, R.attr.IncludeVideo, R.attr.LoopDisplay, R.attr.ScrollInterval, R.attr.ShowPageIndicator
    };
    public static final int[] marqueeAttrs = new int[] {
        R.attr.marqueeAnimDuration
    };
    public static final int[] homeBannerAttrs = new int[] {
        R.attr.dotBg, R.attr.firstImg, R.attr.firstTitle, R.attr.fourthImg, R.attr.fourthTitle, R.attr.secondImg, R.attr.secondTitle, R.attr.thirdImg, R.attr.thirdTitle
    };
    public static final int[] shadowAttrs = new int[] {
        R.attr.shadow_border, R.attr.shadow_color, R.attr.shadow_degree, R.attr.shadow_max_alpha, R.attr.shadow_min_width, R.attr.shadow_radius, R.attr.shadow_type
    };

    public static byte[] concatBytes(byte[]... abyte0)
    {
        int i = 0;
        for(int k = 0; k < abyte0.length; k++)
            i += abyte0[k].length;

        byte abyte1[] = new byte[i];
        int j = 0;
        for(int l = 0; l < abyte0.length; l++)
        {
            System.arraycopy(abyte0[l], 0, abyte1, j, abyte0[l].length);
            j += abyte0[l].length;
        }

        return abyte1;
    }
	
    public static final int readAvailable(ByteReadPacket _this, ByteBuffer bb) {
    	int rc = 0;
        while (bb.hasRemaining()) {
            ChunkBuffer current = _this.prepareRead(1);
            if (current == null) {
                return rc;
            }

            int remaining = bb.remaining();
            int readRemaining = current.getWritePosition() - current.getReadPosition();
            if (remaining < readRemaining) {
            	app.utils.CommonUtils.readBufferInto(current, bb, remaining);
            	_this.setHeadPosition(current.getReadPosition());
                return rc + remaining;
            }

            app.utils.CommonUtils.readBufferInto(current, bb, readRemaining);
            _this.releaseHead$ktor_io(current);
            rc += readRemaining;
        }

        return rc;
    }
    
    public static final int readFully(ByteReadPacket _this, ByteBuffer bb) {
    	int rc;
        rc = readAvailable(_this, bb);
        if (bb.hasRemaining()) {
            throw sneakyThrow(new EOFException("Not enough data in packet to fill buffer: " + bb.remaining() +
                    " more bytes required"));
        }
        return rc;
    }
    
    public static final ByteChannel createByteBufferChannel(boolean autoFlush) {
        return ByteChannelKt.ByteChannel(autoFlush);
    }

    public static String prefixSecurityTag(String tag) {
        return "SecurityComp10200300: " + tag;
    }
    
    public static final void copyEncodedValues(StringValuesBuilder this_, StringValues stringValues) {
        Iterator<String> iterator = stringValues.names().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Iterable values = stringValues.getAll(key);
            if (values == null) {
                values = EmptyList.INSTANCE;
            }
            String encodedKey = CodecsKt.encodeURLParameter(key, false);
            Iterable iEncodeValue = values;
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iEncodeValue, 10));
            Iterator<String> iterator2 = iEncodeValue.iterator();
            while (iterator2.hasNext()) {
                arrayList.add(CodecsKt.encodeURLParameterValue(iterator2.next()));
            }
            this_.appendAll(encodedKey, arrayList);
        }
    }
    
    // Reads len bytes starting at index as a big-endian int; 0 if out of range or longer than 4 bytes.
    public static int bytesToInt(byte[] bytes, int index, int len) {
        int i = 0;
        int i10 = 0;
        if (index < 0 || len < 0 || bytes.length < index + len) {
            return 0;
        }

        byte[] copy = new byte[len];
        for (int i3 = 0; i3 < len; i3++) {
            copy[i3] = bytes[index];
            index++;
        }

        if (len > 4) {
            return 0;
        }

        while (i10 < len) {
            i |= (255 & copy[i10]) << ((len - i10 - 1) * 8);
            i10++;
        }

        return i;
    }
    
    public static final Parameters encodeParameters(StringValuesBuilder _this) {
        ParametersBuilder builder;
        builder = PushUtils.createBuilder();
        Iterator<String> iterator = _this.names().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Iterable values = _this.getAll(key);
            if (values == null) {
                values = EmptyList.INSTANCE;
            }
            String encodedKey = CodecsKt.decodeURLQueryComponent(key, 0, key.length(), false, Charsets.UTF_8);
            Iterable iEncodeValues = values;
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iEncodeValues, 10));
            Iterator<String> iterator2 = iEncodeValues.iterator();
            while (iterator2.hasNext()) {
                String value = iterator2.next();
                value = CodecsKt.decodeURLQueryComponent(value, 0, value.length(), true, Charsets.UTF_8);
                arrayList.add(value);
            }
			builder.appendAll(encodedKey, arrayList);
        }

        return builder.build();
    }

    public static final boolean isDigit(char a){
        if('0' <= a && a < ':')return true;
        return false;
    }

    public static final boolean isLatin1(char a){
        if('\u0000' <= a && a < '\u0100')return true;
        return false;
    }

    public static final boolean isSafeChar(char a){
        if('\u0000' <= a && a < '\t')return true;
        if('\n' <= a && a < ' ')return true;
        if('0' <= a && a < ':')return true;
        if(a == ':')return true;
        if('a' <= a && a < '{')return true;
        if('A' <= a && a < '[')return true;
        if('\u007f' <= a && a < '\u0100')return true;
        return false;
    }

    public static final boolean isSafeHeaderChar(char a){
        if('\u0000' <= a && a < '0')return true;
        if('J' <= a && a < '\u0100')return true;
        return false;
    }

    public static final boolean isUnsafeUrlChar(char a){
        if(a == '\t')return true;
        if (' ' <= a && a < '0'){
            return true;
        }
        else if (';' <= a && a < 'A'){
            return true;
        }
        else if ('[' <= a && a < 'a'){
            return true;
        }
        else if ('{' <= a && a < '\u007f'){
            return true;
        }

        return false;
    }

    public static void checkArgument(boolean cond){
        if (!cond) {
            throw new IllegalArgumentException();
        }
    }

    public static byte[] floatToBytes(float f) {
        int result = Float.floatToRawIntBits(f);
        byte[] b = new byte[4];
        b[0] = (byte) (result & 0xFF);
        b[1] = (byte) ((result >> 8) & 0xFF);
        b[2] = (byte) ((result >> 16) & 0xFF);
        b[3] = (byte) ((result >> 24) & 0xFF);
        return b;
    }

    public static int getScreenHeight(){
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static byte[] intToBytesLittleEndian(int n) {
        byte[] b = new byte[4];
        b[0] = (byte) (n);
        b[1] = (byte) (n >> 8);
        b[2] = (byte) (n >> 16);
        b[3] = (byte) (n >> 24);
        return b;
    }

    public static byte[] intToBytesBigEndian(int n) {
        byte[] b = new byte[4];
        b[0] = (byte) ((n >> 24) & 0xFF);
        b[1] = (byte) ((n >> 16) & 0xFF);
        b[2] = (byte) ((n >> 8) & 0xFF);
        b[3] = (byte) (n & 0xFF);
        return b;
    }

    public static List getIpDegradeList(Session requestInfo, List list) {
        boolean boolPIpV6;
        ArrayList arrayList = new ArrayList();
        if (requestInfo != null) {
            try {
                boolPIpV6 = requestInfo.mConnType.isHttpType();
                if (list.size() != 0) {
                    Iterator it = list.listIterator();
                    while (it.hasNext()) {
                        ConnInfo bVar = (ConnInfo) it.next();
                        if (PlaybackStateCompatApi21.isIPV4Address(bVar.getIp()) && bVar.getConnType().isHttpType() == boolPIpV6) {
                            arrayList.add(new ConnInfo(
                                            bVar.host,
                                            "COMPLEX-" + bVar.seq,
                                            bVar.strategy));
                        }
                    }
                }
                if (arrayList.isEmpty()) {
                    Object host = requestInfo.mRealHost;
                    boolean startsWith = requestInfo.mHost.startsWith("https");
                    List<IConnStrategy> a2 = StrategyCenter.getInstance().getIpv4ConnStrategyListByHost(host, startsWith, requestInfo.mConnType.getType());
                    if (a2.isEmpty()) {
                        return arrayList;
                    }
                    int index = 0;
                    for (int i = 0; i < a2.size(); i += 1) {
                        IConnStrategy bVar = a2.get(i);
                        if (!(ConnType.valueOf(bVar.getProtocol()).isHttpType() ^ boolPIpV6)) {
                            int retryTimes = bVar.getRetryTimes();
                            for (int j = 0; j <= retryTimes; j += 1) {
                                index += 1;
                                ConnInfo bVar2 = new ConnInfo(
                                                requestInfo.mHost,
                                                "COMPLEX-" + requestInfo.mSeq + "_" + index,
                                                bVar);
                                bVar2.retryTime = j;
                                bVar2.maxRetryTime = retryTimes;
                                arrayList.add(bVar2);
                            }
                        }
                    }
                }
            } catch (Exception e2) {
                ALog.e("awcn.ComplexUtils", "getIpDegradeList failed", null, e2);
            }
            ALog.i("awcn.ComplexUtils", "getIpDegradeList" + arrayList.toString(), null);
        }
        return arrayList;
    }

    public static String getUdid(Context context) {
        if (!TextUtils.isEmpty(AppSettings.label)) {
            return AppSettings.label;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("da_pref_config", Context.MODE_MULTI_PROCESS);
        AppSettings.label = sharedPreferences.getString("da_pref_udid", "");
        if (!TextUtils.isEmpty(AppSettings.label)) {
            return AppSettings.label;
        }
        String strValueOf;
        String strValueOf2;
        if (context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == 0) {
            try {
                strValueOf = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
            } catch (Exception exception) {
                ErrorLogger.logException(exception);
                strValueOf = null;
            }
        } else {
            strValueOf = "";
        }
        strValueOf2 = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (strValueOf2 == null || strValueOf2.toLowerCase().equals("9774d56d682e549c")) {
            strValueOf2 = "";
        }
        String strValueOf3 = null;
        WifiInfo connectionInfo;
        if (context.getPackageManager().checkPermission("android.permission.ACCESS_WIFI_STATE", context.getPackageName()) == 0) {
            WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
            try {
                connectionInfo = wifiManager.getConnectionInfo();
            } catch (Exception e) {
                Log.e(AppSettings.class.getSimpleName(), "Failed to getConnectionInfo");
                connectionInfo = null;
            }
            if (connectionInfo != null) {
                strValueOf3 = connectionInfo.getMacAddress();
            }
        } else {
            Log.e(AppSettings.class.getSimpleName(), "Failed to get mac address due to Application does not have permission ACCESS_WIFI_STATE.");
        }
        if (strValueOf3 == null) {
            strValueOf3 = "";
        }
        strValueOf3 = strValueOf + strValueOf2 + strValueOf3 + Build.MODEL;
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA");
            byte[] bArr = instance.digest(strValueOf3.getBytes("UTF-8"));
            strValueOf = new BigInteger(1, bArr).toString(16);
        } catch (NoSuchAlgorithmException e2) {
            throw new RuntimeException(e2);
        } catch (UnsupportedEncodingException e3) {
            throw new RuntimeException(e3);
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
        AppSettings.label = strValueOf;
        context.getSharedPreferences("da_pref_config", Context.MODE_MULTI_PROCESS).edit().putString("da_pref_udid", strValueOf).apply();
        return AppSettings.label;
    }

    public static synchronized CommonUtils getInstance() {
        if(instance == null){
            instance = new CommonUtils();
        }
        return instance;
    }

    public static String[] getDateRange(int windowDays) {
        DateFormat dateFormatSdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        String endDate = dateFormatSdf.format(calendar.getTime());
        calendar.add(5, -(windowDays - 1));
        String startDate = dateFormatSdf.format(calendar.getTime());
        AppUtils.logDebug("TimeUtil", "start=" + startDate);
        AppUtils.logDebug("TimeUtil", "end=" + endDate);
        return new String[]{startDate, endDate};
    }

    public static String[] getDateRangeBeforeToday(int windowDays) {
        DateFormat dateFormatSdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.add(5, -1);
        String yesterday = dateFormatSdf.format(calendar.getTime());
        calendar.add(5, -(windowDays - 1));
        String startDate = dateFormatSdf.format(calendar.getTime());
        AppUtils.logDebug("TimeUtil", "start=" + startDate);
        AppUtils.logDebug("TimeUtil", "end=" + yesterday);
        return new String[]{startDate, yesterday};
    }

    public static String[] getTodayDates(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        simpleDateFormat.setTimeZone(calendar.getTimeZone());
        String today = simpleDateFormat.format(calendar.getTime());
        String[] date = new String[]{today, today};
        return date;
    }

    public static boolean isComplexEnabled(String host, String protocol) {
        if (!GlobalConfig.complexEnabled) {
            return false;
        }
        if (GlobalConfig.complexHosts == null || TextUtils.isEmpty(host) || (!(GlobalConfig.complexHosts.contains("*")) && !(GlobalConfig.complexHosts.contains(host)))) {
            return false;
        }
        // Stack type 3 is a dual IPv4/IPv6 stack; complex connections are made over HTTP types only.
        return (Inet64Util.getStackType() == 3) && ConnType.valueOf(protocol).isHttpType();
    }

    public static boolean isEmpty2(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof String) {
            return !StringUtils.isNotBlank(((String) obj).trim());
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj){
        return !(isEmpty2(obj));
    }

    @Override
    public Object construct() {
        return new ConcurrentHashMap();
    }

    public static boolean isPrivacyAgreed() {
        return PreferenceUtils.getBoolean("agree_privacy_agreement",false);
    }

    public static final Set toReadOnlySet(Set set) {
        Set unmodifiableSet = Collections.unmodifiableSet(set);
        return unmodifiableSet;
    }

    public static void logError(String tag, String msg) {
        Log.e(prefixSecurityTag(tag), msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(prefixSecurityTag(tag), msg);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
