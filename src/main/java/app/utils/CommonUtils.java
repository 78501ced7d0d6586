/*
 * Collects unrelated helpers and interface callbacks in one class: it starts a linked chain of
 * startup tasks, lower-cases text with an ASCII fast path, moves bytes through ktor outputs,
 * packets and buffers, picks a charset from header parameters, reads one entry out of a file's
 * signing block, runs getprop, and builds and initializes a WVFileCache under external or internal
 * storage. The instance methods serve the implemented interfaces: a body-map extractor, span
 * loggers, a heap buffer allocator, a fixed host and an OAID lookup through the reflective handles
 * held in IdentifierHolder. The static helpers share no state beyond the public fields instance
 * and lastTime. Most failures become null returns; the ktor read helpers instead raise
 * EOFException without declaring it, through sneakyThrow.
 */
package app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.taobao.windvane.cache.WVFileCache;
import android.taobao.windvane.config.GlobalConfig;
import android.text.TextUtils;
import android.util.Log;

import cache.ParamsExtractor;
import chain.ChainNode;
import app.common.AppUtils;
import app.core.AppSupport;
import files.FileUtils;
import identifier.IdentifierHolder;
import identifier.OaidProvider;
import log.Logger;
import memory.BufferAllocator;
import net.rentarex.CacheResult;
import request.HostProvider;
import signing.SigningBlockReader;
import startup.StartGroup;
import startup.StartTask;
import app.text.StringBuilderFactory;
import app.trace.SpanBuilder;
import app.trace.SpanListener;
import android.taobao.windvane.webview.IWVWebView;

import com.quanoto.modules.walle.SignatureNotFoundException;

import io.ktor.http.HeaderValueParam;
import io.ktor.http.HeaderValueWithParameters;
import io.ktor.http.URLProtocol;
import io.ktor.utils.io.ExceptionUtilsJvmKt;
import io.ktor.utils.io.bits.Memory;
import io.ktor.utils.io.core.BufferPrimitivesJvmKt;
import io.ktor.utils.io.core.InputArraysKt;
import io.ktor.utils.io.core.Output;
import io.ktor.utils.io.core.internal.ChunkBuffer;
import io.ktor.utils.io.pool.ObjectPool;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Arrays;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public class CommonUtils implements ParamsExtractor, SpanListener, BufferAllocator, HostProvider, OaidProvider {
    /**
     * Two separate instances are built when the class loads; getInstance builds yet another object
     * unless instance has been assigned one of these.
     */
    public static final CommonUtils shared = new CommonUtils();
    public static final CommonUtils fallback = new CommonUtils();

    /** Page-lifecycle hook that LifecycleFragment calls when its page is resumed; does nothing here. */
    public void flush() {
    }

    /** Page-lifecycle hook that LifecycleFragment calls when its page is paused; does nothing here. */
    public void close() {
    }

    /**
     * Walks siblings through next. A StartGroup has its whole child chain started first,
     * recursively, and is then started itself, since it is also a StartTask. Nodes of any other
     * type are passed over. Example: group A with children c1 and c2, followed by task B, starts
     * c1, c2, A and then B. A null node does nothing.
     */
    public static void startChain(ChainNode node) {
        while (node != null) {
            StartTask task;
            if (node instanceof StartGroup) {
                StartGroup group = (StartGroup) node;
                task = group;
                startChain(group.firstChild);
            } else {
                if (!(node instanceof StartTask)) {
                    // The skip must advance before continue, or the loop would test the same node
                    // forever.
                    node = (ChainNode) node.next;
                    continue;
                }

                task = (StartTask) node;
            }

            task.start();
            node = (ChainNode) node.next;
        }

    }

    /**
     * Returns the very same String when no character changes, so "abc" comes back without a copy.
     * Otherwise the untouched prefix is copied once and every later character is lowered. Example:
     * "abC" stops the scan at index 2, copies "ab", then appends 'c' to give "abc".
     */
    public static final String toLowerCasePreservingAscii(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        int length = text.length();
        int index = 0;
        // find the first character that changes when lowered
        while (true) {
            if (index >= length) {
                // -1 marks that the whole string is already lower case.
                index = -1;
                break;
            }
            char ch = text.charAt(index);
            if (toLowerChar(ch) != ch) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length());
        builder.append(text, 0, index);
        int lastIndex = StringsKt.getLastIndex(text);
        if (index <= lastIndex) {
            while (true) {
                builder.append(toLowerChar(text.charAt(index)));
                if (index == lastIndex) {
                    break;
                }
                index++;
            }
        }
        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    /**
     * '[' is the character after 'Z', so the first branch covers exactly A to Z, which are shifted
     * by 32; for example 'Q' (81) becomes 'q' (113). Other ASCII characters are returned as they
     * are, and only non-ASCII characters reach Character.toLowerCase.
     */
    public static final char toLowerChar(char ch) {
        boolean isUpperAscii = false;
        char lowered;
        if ('A' <= ch && ch < '[') {
            isUpperAscii = true;
        }

        if (isUpperAscii) {
            lowered = (char)(ch + 32);
        } else if (ch >= 0 && ch < 128) {
            lowered = ch;
        } else {
            lowered = Character.toLowerCase(ch);
        }

        return lowered;
    }

    /**
     * UTF-8 output is handed straight to Output.append, while any other charset goes through
     * ktor's writeText with that charset; both paths write only the characters from fromIndex up
     * to toIndex.
     */
    public static final void writeText(Output output, CharSequence text, int fromIndex, int toIndex, Charset charset) {
        Intrinsics.checkNotNullParameter(output, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(charset, "charset");
        if (charset == Charsets.UTF_8) {
            // Output.append encodes the characters as UTF-8 into its chunks, taking a new head
            // whenever the current one lacks room for the next character.
            output.append(text, fromIndex, toIndex);
        } else {
            CharsetEncoder encoder = charset.newEncoder();
            Intrinsics.checkNotNullExpressionValue(encoder, "charset.newEncoder()");
            io.ktor.utils.io.core.StringsKt.writeText(output, text, fromIndex, toIndex, charset);
        }

    }

    /**
     * Writes the whole sequence as UTF-8.
     */
    public static void writeText(Output output, CharSequence text) {
        writeText(output, text, 0, text.length(), Charsets.UTF_8);
    }

    /**
     * Slicing shares the bytes between the buffer's position and limit without moving the
     * original's position or limit, so index 0 of the chunk is the caller's current position.
     * Big-endian order is set on the slice.
     */
    public static final ChunkBuffer newChunkBuffer(ByteBuffer buffer, ObjectPool pool) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        Object chunkCompanion = ChunkBuffer.Companion;
        Memory.Companion companion = Memory.Companion;
        ByteBuffer slice = buffer.slice().order(ByteOrder.BIG_ENDIAN);
        Intrinsics.checkNotNullExpressionValue(slice, "buffer.slice().order(ByteOrder.BIG_ENDIAN)");
        return io.ktor.utils.io.core.BufferUtilsJvmKt.ChunkBuffer(slice, pool);
    }

    /**
     * Parameters are scanned in order, and the first one named "charset", in any letter case,
     * wins. Example: "text/plain; Charset=utf-8" yields UTF-8. An empty parameter list, a missing
     * or null value, or a charset name the JVM rejects all give null, because forName's
     * unsupported-charset and illegal-name exceptions both extend IllegalArgumentException.
     */
    public static final Charset charsetOf(HeaderValueWithParameters header) {
        Intrinsics.checkNotNullParameter(header, "<this>");
        int lastIndex = CollectionsKt.getLastIndex(header.getParameters());
        Charset charset = null;
        String value = null;
        if (lastIndex >= 0) {
            int index = 0;

            while(true) {
                HeaderValueParam param = header.getParameters().get(index);
                if (StringsKt.equals(param.getName(), "charset", true)) {
                    value = param.getValue();
                    break;
                }

                if (index == lastIndex) {
                    break;
                }

                ++index;
            }
        }

        if (value != null) {
            try {
                charset = Charset.forName(value);
            } catch (IllegalArgumentException e) {
            }
        }

        return charset;
    }

    /**
     * Going through Float.toString keeps a float such as 0.1f as the decimal "0.1" rather than its
     * long binary expansion. Rounding mode 1 is ROUND_DOWN, which truncates toward zero at two
     * decimals: 10 / 3 gives 3.33 and -2 / 3 gives -0.66. A zero divisor makes BigDecimal throw
     * ArithmeticException.
     */
    public static float divideFloat(float dividend, float divisor) {
        int scale = 2;
        return (new BigDecimal(Float.toString(dividend))).divide(new BigDecimal(Float.toString(divisor)), scale, 1).floatValue();
    }

    /**
     * params is placed into the JSON unquoted, so it must already be JSON object text, and null or
     * empty becomes "{}". eventType and bridgeId are put between quotes exactly as given.
     */
    public static void fireEmbedEvent(IWVWebView source, String bridgeId, String eventType, String params) {
        if (TextUtils.isEmpty(params)) {
            params = "{}";
        }

        source.fireEvent("embedviewevent", String.format("{\"param\":{\"eventType\":\"%s\",\"bridgeId\":\"%s\",\"params\":%s}}", eventType, bridgeId, params));
    }

    public static CommonUtils instance;

    /**
     * Synchronized on the class, so callers that race on the first call through this method
     * receive one shared object.
     */
    public static synchronized CommonUtils getInstance() {
        if (instance == null) {
            instance = new CommonUtils();
        }

        return instance;
    }

    /**
     * Opens the file read-only, finds its signing block and the id-to-value map inside it, then
     * decodes the entry under the fixed id as UTF-8. An IOException, a missing signing block or a
     * missing id each yield null.
     */
    public static String readSignatureText(File file) {
        Map<Integer, ByteBuffer> idValues;

        try {
            RandomAccessFile randomAccessFile = null;
            FileChannel channel = null;
            try {
                randomAccessFile = new RandomAccessFile(file, "r");
                channel = randomAccessFile.getChannel();
                idValues = SigningBlockReader.findIdValues(SigningBlockReader.findSigningBlock(channel).first);
            } catch (IOException e) {
                idValues = null;
            } finally {
                // Both closes run on success and on failure, and any error from closing is ignored
                // so it cannot replace the result.
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException e) {
                    }
                }

                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (SignatureNotFoundException e) {
            idValues = null;
        }

        byte[] bytes = null;
        if (idValues != null) {
            ByteBuffer value = idValues.get(1903654775);
            if (value != null) {
                // The range uses arrayOffset plus position up to arrayOffset plus limit, so only
                // the bytes visible in the buffer are copied, even when it views part of a larger
                // array; array() requires a heap buffer with an accessible backing array.
                bytes = Arrays.copyOfRange(value.array(), value.arrayOffset() + value.position(), value.arrayOffset() + value.limit());
            }
        }

        String text = null;
        if (bytes != null) {
            try {
                text = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return text;
    }

    /**
     * Runs getprop for the key and returns only the first line of its output. readLine gives null
     * when the command prints nothing, and an IOException also gives null. The process is
     * destroyed and the reader closed in every case.
     */
    public static String getSystemProperty(String key) {
        BufferedReader reader = null;
        Process process = null;
        String line;

        try {
            process = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = reader.readLine();
        } catch (IOException e) {
            line = null;
        } finally {
            FileUtils.closeQuietly(reader);
            if (process != null) {
                process.destroy();
            }
        }

        return line;
    }

    /**
     * True only for the exact lower-case names "https" and "wss".
     */
    public static final boolean isSecureScheme(URLProtocol protocol) {
        Intrinsics.checkNotNullParameter(protocol, "<this>");
        boolean secure;
        if (!Intrinsics.areEqual(protocol.getName(), "https") && !Intrinsics.areEqual(protocol.getName(), "wss")) {
            secure = false;
        } else {
            secure = true;
        }

        return secure;
    }

    /**
     * True only for "ws" and "wss", so "wss" counts as both secure and a web socket.
     */
    public static final boolean isWebSocketScheme(URLProtocol protocol) {
        Intrinsics.checkNotNullParameter(protocol, "<this>");
        boolean webSocket;
        if (!Intrinsics.areEqual(protocol.getName(), "ws") && !Intrinsics.areEqual(protocol.getName(), "wss")) {
            webSocket = false;
        } else {
            webSocket = true;
        }

        return webSocket;
    }

    /**
     * Never returns normally; the Void return type lets callers write the call inside a throw
     * expression.
     */
    public static final Void throwPrematureEnd(int expected) {
        StringBuilder message = new StringBuilder();
        message.append("Premature end of stream: expected ");
        message.append(expected);
        message.append(" bytes");
        throw sneakyThrow(new EOFException(message.toString()));
    }

    /**
     * Java arrays are indexed by int, so a packet holding more than Integer.MAX_VALUE bytes is
     * refused. An empty packet returns the shared AppSupport.emptyBytes rather than a new array,
     * and otherwise every remaining byte is read out of the packet.
     */
    public static byte[] readPacketBytes(io.ktor.utils.io.core.ByteReadPacket packet) {
        long remaining = packet.getRemaining();
        if (remaining > 2147483647L) {
            throw new IllegalArgumentException("Unable to convert to a ByteArray: packet is too big");
        } else {
            int size = (int)remaining;
            Intrinsics.checkNotNullParameter(packet, "<this>");
            byte[] bytes;
            if (size == 0) {
                bytes = AppSupport.emptyBytes;
            } else {
                byte[] data = new byte[size];
                InputArraysKt.readFully(packet, data, 0, size);
                bytes = data;
            }

            return bytes;
        }
    }

    /**
     * Needs at least length readable bytes between the read and write positions, or throws
     * EOFException. The destination limit is narrowed to position plus length so that readFully
     * copies exactly length bytes, and it is restored in finally even if the read fails. Example:
     * position 4, limit 100 and length 10 give a limit of 14; ten bytes are copied, the position
     * moves to 14, and the limit returns to 100. If position plus length exceeds the capacity,
     * Buffer.limit throws IllegalArgumentException.
     */
    public static final void readBufferInto(io.ktor.utils.io.core.Buffer source, ByteBuffer destination, int length) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        int readPosition = source.getReadPosition();
        if (source.getWritePosition() - readPosition < length) {
            StringBuilder message = new StringBuilder();
            message.append("Not enough bytes to read a buffer content of size ");
            message.append(length);
            message.append('.');
            throw sneakyThrow(new EOFException(message.toString()));
        } else {
            int limit = destination.limit();

            try {
                Buffer limitedBuffer = destination;
                int position = destination.position();
                limitedBuffer.limit(position + length);
                // Copies destination.remaining() bytes from the read position and moves it on.
                BufferPrimitivesJvmKt.readFully(source, destination);
            } finally {
                ((Buffer) destination).limit(limit);
            }
        }
    }

    /**
     * Resets the chunk for writing up to the child's limit, then commits the bytes up to the
     * child's position as written, so the chunk's written region matches the child's current
     * position.
     */
    public static final void setChildBounds(ChunkBuffer buffer, ByteBuffer child) {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        Intrinsics.checkNotNullParameter(child, "child");
        buffer.resetForWrite(child.limit());
        buffer.commitWrittenUntilIndex(child.position());
    }

    public static long lastTime = 0L;

    /**
     * Nothing is handed back, because allocate only returns heap buffers, which are left to the
     * garbage collector.
     */
    @Override
    public void release(ByteBuffer instance) {
        Intrinsics.checkNotNullParameter(instance, "instance");
    }

    /**
     * A heap buffer, zero-filled, with position 0 and limit equal to size; a negative size makes
     * ByteBuffer.allocate throw IllegalArgumentException.
     */
    @Override
    public ByteBuffer allocate(int size) {
        ByteBuffer buffer = ByteBuffer.allocate(size);
        Intrinsics.checkNotNullExpressionValue(buffer, "allocate(size)");
        return buffer;
    }

    @Override
    public String getHost() {
        return "api.service.example";
    }

    @Override
    public Map extractParams(CacheResult cacheResult) {
        Object result = cacheResult.getResult();
        Map body;
        if (result instanceof Map) {
            result = ((Map)result).get("body");
            if (result instanceof Map) {
                body = (Map)result;
            } else {
                body = null;
            }
        } else {
            body = null;
        }

        return body;
    }

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        } else {
            boolean available;
            if (IdentifierHolder.idProviderClass != null && IdentifierHolder.idProvider != null) {
                available = true;
            } else {
                available = false;
            }

            if (!available) {
                return null;
            } else {
                Method method = IdentifierHolder.getIdMethod;
                Object provider = IdentifierHolder.idProvider;
                String identifier = null;
                if (provider != null && method != null) {
                    try {
                        Object result = method.invoke(provider, context);
                        if (result != null) {
                            identifier = (String) result;
                        }
                    } catch (Exception e) {
                        Log.e("IdentifierManager", "invoke exception!", e);
                    }
                }

                return identifier;
            }
        }
    }

    /**
     * This and the two span callbacks below only write the span's toString at info level under the
     * "OpenTracing" tag.
     */
    @Override
    public void finishSpan(SpanBuilder span) {
        Log.i("OpenTracing", StringBuilderFactory.create("finishSpan=").append(span.toString()).toString());
    }

    /**
     * Logs the span with the given log text appended after it.
     */
    @Override
    public void releaseLog(SpanBuilder span, String log) {
        Log.i("OpenTracing", StringBuilderFactory.create("span=").append(span.toString()).append(", log=").append(log).toString());
    }

    @Override
    public void startSpan(SpanBuilder span) {
        Log.i("OpenTracing", StringBuilderFactory.create("startSpan=").append(span.toString()).toString());
    }

    /**
     * Throws a copy produced by ktor's tryCopyException when one is made, and the original error
     * when the copy is null; it never returns normally.
     */
    public static final Void throwUnchecked(Throwable error) {
        Throwable copy = ExceptionUtilsJvmKt.tryCopyException(error, error);
        throw sneakyThrow(copy != null ? copy : error);
    }

    /**
     * Equality and hashing of the wrapper ignore letter case.
     */
    public static final io.ktor.util.CaseInsensitiveString wrapText(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        return new io.ktor.util.CaseInsensitiveString(text);
    }

    /**
     * Capacities below 10 give null. With external storage mounted and a non-empty dirName, the
     * cache path is the external cache dir plus dirName and subDir, falling back to
     * /Android/data/<package>/cache/ under the storage root when that dir is null. Otherwise it is
     * the internal cache dir, plus dirName if given, plus subDir, while the info path always sits
     * under the files dir. The cache is then initialized under its own lock, and null is returned
     * if that fails.
     */
    public WVFileCache createFileCache(String dirName, String subDir, int capacity) {
        if (Logger.isLogEnabled()) {
            Logger.debug();
        }

        if (capacity < 10) {
            if (Logger.isLogEnabled()) {
                Logger.debug();
            }

            return null;
        }

        boolean initialized = false;
        boolean externalMounted;
        try {
            String state = Environment.getExternalStorageState();
            // "mounted" is the value of Environment.MEDIA_MOUNTED; an exception from the query
            // counts as not mounted.
            if (state != null && state.equals("mounted")) {
                externalMounted = true;
            } else {
                externalMounted = false;
            }
        } catch (Exception e) {
            externalMounted = false;
        }

        Context context = GlobalConfig.context;
        String cachePath;
        if (externalMounted) {
            File externalCacheDir = context.getExternalCacheDir();
            StringBuilder builder;
            if (externalCacheDir != null) {
                builder = new StringBuilder();
                builder.append(externalCacheDir.getAbsolutePath());
                builder.append(File.separator);
            } else {
                File cacheDir = null;
                boolean found = false;
                try {
                    cacheDir = context.getExternalCacheDir();
                    if (cacheDir != null) {
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs();
                        }

                        found = true;
                    }
                } catch (Exception e) {
                }

                if (!found) {
                    String relativePath = StringBuilderFactory.create("/Android/data/").append(context.getPackageName()).append("/cache/").toString();
                    cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + relativePath);

                    try {
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                builder = new StringBuilder();
                builder.append(cacheDir.getAbsolutePath());
                builder.append(File.separator);
            }

            // Example: dirName "wv", subDir "img" and an external cache dir of /x/cache give
            // "/x/cache/wv/img". An empty dirName drops the external path and falls through to the
            // internal one.
            if (!TextUtils.isEmpty(dirName)) {
                StringBuilder pathBuilder = builder.append(dirName);
                pathBuilder.append(File.separator);
                pathBuilder.append(subDir);
                cachePath = pathBuilder.toString();
            } else {
                cachePath = null;
            }
        } else {
            cachePath = null;
        }

        // When getFilesDir returns null, cachePath becomes the empty string.
        if (cachePath == null) {
            if (context.getFilesDir() != null) {
                StringBuilder builder = new StringBuilder();
                builder.append(context.getCacheDir().getAbsolutePath());
                if (!TextUtils.isEmpty(dirName)) {
                    builder.append(File.separator);
                    builder.append(dirName);
                }

                builder.append(File.separator);
                builder.append(subDir);
                cachePath = builder.toString();
                Logger.debug();
            } else {
                cachePath = "";
            }
        }

        Logger.debug();
        Context filesContext = GlobalConfig.context;
        String infoPath;
        // Example: files dir /f, dirName "wv" and subDir "img" give "/f/wv/img"; with an empty
        // dirName the result is "/f/img".
        if (filesContext.getFilesDir() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(filesContext.getFilesDir().getAbsolutePath());
            if (!TextUtils.isEmpty(dirName)) {
                builder.append(File.separator);
                builder.append(dirName);
            }

            builder.append(File.separator);
            builder.append(subDir);
            infoPath = builder.toString();
            Logger.debug();
        } else {
            infoPath = "";
        }

        if (Logger.isLogEnabled()) {
            Logger.debug();
        }

        WVFileCache cache = new WVFileCache(cachePath, infoPath, capacity);
        // Every break out of this labelled block leaves initialized false, so the method logs a
        // warning and returns null.
        init: {
            synchronized(cache) {
                // When cache.c is already true, all these steps are skipped and the cache still
                // counts as initialized.
                if (!cache.c) {
                    File infoFile = new File(cache.b, "wv_web_info.dat");
                    if (!infoFile.exists()) {
                        new File(cache.b).mkdirs();

                        try {
                            infoFile.createNewFile();
                        } catch (IOException e) {
                            Logger.error("WVFileCache", "init createNewFile:" + e.getMessage());
                            break init;
                        }
                    }

                    new File(cache.a_5).mkdirs();

                    try {
                        RandomAccessFile infoAccess = cache.e = new RandomAccessFile(infoFile.getAbsolutePath(), "rw");
                        if (cache.f == null) {
                            cache.f = infoAccess.getChannel();
                        }

                        if (Logger.isLogEnabled()) {
                            android.os.Process.myPid();
                            Logger.debug();
                        }
                    } catch (Exception e) {
                        Logger.error("WVFileCache", "init fInfoOs RandomAccessFile:" + e.getMessage());
                        break init;
                    }

                    System.currentTimeMillis();
                    // When this check fails, the file opened just above is closed before giving
                    // up, so no handle outlives the failed cache.
                    if (!cache.b()) {
                        if (cache.e != null) {
                            try {
                                cache.e.close();
                            } catch (IOException e) {
                            }
                        }
                        break init;
                    }

                    if (Logger.isLogEnabled()) {
                        System.currentTimeMillis();
                        Logger.debug();
                    }

                    cache.c = true;
                    cache.d(cache.h);
                    if (cache.d.size() == 0) {
                        cache.a();
                    }
                }

                initialized = true;
            }
        }

        if (initialized) {
            return cache;
        }

        Logger.warn("FileCacheFactory", "init FileCache failed");
        return null;
    }

    /**
     * Converts 50 density units to pixels using the system display density, adding 0.5 before
     * truncation to round half up. Example: a density of 2.75 gives 137.5 + 0.5 = 138. The system
     * resources are used, not the app's own.
     */
    public static int getDefaultSizePx() {
        Resources resources = Resources.getSystem();
        return (int)(50.0F * resources.getDisplayMetrics().density + 0.5F);
    }

    /**
     * Always ends by throwing NullPointerException.
     */
    public void unavailable() {
        throw null;
    }

    /**
     * Always ends by throwing NullPointerException as well.
     */
    public void unsupported() {
        throw null;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked exception escapes without a throws clause. The
        // RuntimeException return type is never produced; it only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
