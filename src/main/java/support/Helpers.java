/*
 * Static helpers: fixed arrays of attribute resource ids, copying a ByteBuffer into a ktor Output,
 * turning a WebSocket close frame into a CloseReason, building kotlinx serializers, and lock-free
 * counters on AtomicLong that saturate at Long.MAX_VALUE. The counter methods are compare-and-set
 * loops that treat Long.MAX_VALUE, and in the bounded variants also Long.MIN_VALUE, as sticky
 * values that are returned without any write. No method reads the arrays, and each method works
 * only on its own arguments, so calls need no order.
 */
package support;

import com.zalmefen.yiupin.R;

import io.ktor.utils.io.core.BufferPrimitivesJvmKt;
import io.ktor.utils.io.core.BytePacketBuilder;
import io.ktor.utils.io.core.ByteReadPacket;
import io.ktor.utils.io.core.InputPrimitivesKt;
import io.ktor.utils.io.core.Output;
import io.ktor.utils.io.core.OutputKt;
import io.ktor.utils.io.core.StringsKt;
import io.ktor.utils.io.core.internal.ChunkBuffer;
import io.ktor.utils.io.core.internal.UnsafeKt;
import io.ktor.websocket.CloseReason;
import io.ktor.websocket.Frame;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

import app.check.CommonUtils;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.NullableSerializer;

public class Helpers {
    /**
     * Each array holds attribute resource ids in a fixed order; code that reads styled values by
     * their position in one of these arrays depends on that order, so inserting or reordering
     * entries shifts every later index.
     */
    public static final int[] AutoFitTextStyleable = {R.attr.minTextSize, R.attr.precision, R.attr.sizeToFit};
    public static final int[] BgShapeStyleable = {R.attr.bgColor, R.attr.shape, R.attr.shape_type, R.attr.textColor, R.attr.textSize};
    public static final int[] BottomBarStyleable = {R.attr.bottomColor, R.attr.bottomHeight};
    public static final int[] BorderStyleable = {R.attr.border_color, R.attr.border_width};
    public static final int[] CirclePageIndicatorStyleable = {android.R.attr.orientation, android.R.attr.background, R.attr.centered, R.attr.fillColor, R.attr.pageColor, R.attr.radius, R.attr.snap, R.attr.strokeColor, R.attr.strokeWidth};
    public static final int[] ClockViewStyleable = {R.attr.colonBackground, R.attr.colonMinHeight, R.attr.colonMinWidth, R.attr.colonTextColor, R.attr.colonTextSize, R.attr.timeBackground, R.attr.timeFormat, R.attr.timeMinHeight, R.attr.timeMinWidth, R.attr.timeTextColor, R.attr.timeTextSize};
    public static final int[] TabIndicatorStyleable = {R.attr.indicatorColor, R.attr.indicatorHeight, R.attr.indicatorWidth, R.attr.needIndicator, R.attr.tabArray, R.attr.tabNormalColor, R.attr.tabNormalTextSize, R.attr.tabSelectedBold, R.attr.tabSelectedColor, R.attr.tabSelectedTextSize};
    public static final int[] PortraitLandscapeStyleable = {R.attr.landscapeGravity, R.attr.landscapeSpacing, R.attr.lineNums, R.attr.portraitGravity, R.attr.portraitSpacing};
    public static final int[] FlowLayoutStyleable = {R.attr.debugDraw, R.attr.horizontalSpacing, R.attr.itemSpacing, R.attr.lineNum, R.attr.lineSpacing, R.attr.orientation, R.attr.singleLine, R.attr.verticalSpacing};
    public static final int[] FlowLayoutParamsStyleable = {R.attr.layout_horizontalSpacing, R.attr.layout_newLine, R.attr.layout_verticalSpacing};
    public static final int[] GradientViewStyleable = {R.attr.gradient_animate, R.attr.gradient_direction, R.attr.gradient_endColor, R.attr.gradient_speed, R.attr.gradient_startColor};
    public static final int[] BannerViewStyleable = {R.attr.AutoScroll, R.attr.IncludeVideo, R.attr.LoopDisplay, R.attr.ScrollInterval, R.attr.ShowPageIndicator};
    public static final int[] PageIndicatorParamsStyleable = {R.attr.indicator_space, R.attr.pageindicator_orientation, R.attr.selected, R.attr.unselected};
    public static final int[] LinePageIndicatorStyleable = {android.R.attr.background, R.attr.centered, R.attr.gapWidth, R.attr.lineWidth, R.attr.selectedColor, R.attr.strokeWidth, R.attr.unselectedColor};
    public static final int[] LoadingProgressStyleable = {R.attr.pbLoadingText, R.attr.pbProgressColor, R.attr.pbText, R.attr.pbTextColor, R.attr.pbTextSize};
    public static final int[] MaxHeightViewStyleable = {R.attr.mhv_HeightDimen, R.attr.mhv_HeightRatio};
    public static final int[] TestAttrsStyleable = {R.attr.testB};
    public static final int[] HintTextStyleable = {android.R.attr.hint};
    public static final int[] PullRefreshLayoutStyleable = {R.attr.layout_content, R.attr.layout_header, R.attr.ptr_duration_to_close, R.attr.ptr_duration_to_close_header, R.attr.ptr_keep_header_when_refresh, R.attr.ptr_pull_to_fresh, R.attr.ptr_ratio_of_header_height_to_refresh, R.attr.ptr_resistance};
    public static final int[] PtrHeaderStyleable = {R.attr.contentId, R.attr.ptrAdapterViewBackground, R.attr.ptrAnimationStyle, R.attr.ptrDrawable, R.attr.ptrDrawableBottom, R.attr.ptrDrawableEnd, R.attr.ptrDrawableStart, R.attr.ptrDrawableTop, R.attr.ptrHeaderBackground, R.attr.ptrHeaderSubTextColor, R.attr.ptrHeaderTextAppearance, R.attr.ptrHeaderTextColor, R.attr.ptrListViewExtrasEnabled, R.attr.ptrMode, R.attr.ptrOverScroll, R.attr.ptrRefreshableViewBackground, R.attr.ptrRotateDrawableWhilePulling, R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrShowIndicator, R.attr.ptrSubHeaderTextAppearance};
    public static final int[] RemoteImageStyleable = {R.attr.remote_corners_color, R.attr.remote_corners_radius, R.attr.remote_corners_radius_bottom_end, R.attr.remote_corners_radius_bottom_start, R.attr.remote_corners_radius_top_end, R.attr.remote_corners_radius_top_start, R.attr.remote_image_height, R.attr.remote_image_scale_type, R.attr.remote_image_width, R.attr.remote_url};
    public static final int[] SwitchViewStyleable = {R.attr.kswAnimationDuration, R.attr.kswBackColor, R.attr.kswBackDrawable, R.attr.kswBackMeasureRatio, R.attr.kswBackRadius, R.attr.kswFadeBack, R.attr.kswTextMarginH, R.attr.kswTextOff, R.attr.kswTextOn, R.attr.kswThumbColor, R.attr.kswThumbDrawable, R.attr.kswThumbHeight, R.attr.kswThumbMargin, R.attr.kswThumbMarginBottom, R.attr.kswThumbMarginLeft, R.attr.kswThumbMarginRight, R.attr.kswThumbMarginTop, R.attr.kswThumbRadius, R.attr.kswThumbWidth, R.attr.kswTintColor};
    public static final int[] TitlePageIndicatorStyleable = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.background, R.attr.clipPadding, R.attr.footerColor, R.attr.footerIndicatorHeight, R.attr.footerIndicatorStyle, R.attr.footerIndicatorUnderlinePadding, R.attr.footerLineHeight, R.attr.footerPadding, R.attr.linePosition, R.attr.selectedBold, R.attr.selectedColor, R.attr.titlePadding, R.attr.topPadding};
    public static final int[] FadingImageStyleable = {android.R.attr.background, R.attr.fadeDelay, R.attr.fadeLength, R.attr.fades, R.attr.selectedColor};

    /**
     * Copies all remaining bytes of buffer into the Output, filling one write head after another;
     * on normal return the buffer's position has reached its original limit and the limit is
     * unchanged. An empty buffer writes nothing but still runs afterHeadWrite.
     */
    public static final void writeFully(Output writeFully, ByteBuffer buffer) {
        CommonUtils.checkParameterNotNull(writeFully, "<this>");
        CommonUtils.checkParameterNotNull(buffer, "bb");
        int limit = buffer.limit();
        // Asks for a head with at least one free byte; null means no earlier head is being
        // continued.
        ChunkBuffer obtainWriteHead = UnsafeKt.prepareWriteHead(writeFully, 1, null);
        try {
            while (true) {
                // Example: 10 bytes remaining and 4 bytes free in the write head
                // writes 4 bytes now and leaves 6 for the next chunk.
                int min = Math.min(buffer.remaining(), obtainWriteHead.getLimit() - obtainWriteHead.getWritePosition());
                int position = buffer.position() + min;
                Buffer plainBuffer = buffer;
                // Narrowing the limit to position + min makes the copy below take only what fits
                // in the head; the original limit is put back right after so the loop still sees
                // the rest.
                plainBuffer.limit(position);
                BufferPrimitivesJvmKt.writeFully(obtainWriteHead, buffer);
                buffer.limit(limit);
                if (!buffer.hasRemaining()) {
                    return;
                }
                // Hands back the filled head and gets the next one with room for at least one
                // byte.
                obtainWriteHead = UnsafeKt.prepareWriteHead(writeFully, 1, obtainWriteHead);
            }
        } finally {
            // Runs on return and on exception, so the Output accounts for the bytes written into
            // the last head.
            writeFully.afterHeadWrite();
        }
    }

    /**
     * The payload is a 2-byte close code followed by a UTF-8 reason, for example bytes 0x03 0xE8
     * 'b' 'y' 'e' give code 1000 and message "bye". A payload shorter than 2 bytes has no full
     * code, so null is returned.
     */
    public static final CloseReason toCloseReason(Frame.Close frame) {
        CommonUtils.checkParameterNotNull(frame, "<this>");
        if (frame.getData().length < 2) {
            return null;
        }
        BytePacketBuilder builder = new BytePacketBuilder();
        ByteReadPacket packet;
        try {
            OutputKt.writeFully(builder, frame.getData(), 0, frame.getData().length);
            packet = builder.build();
        } catch (Throwable e) {
            // The builder is closed here only on failure; on success build() hands its content to
            // packet.
            builder.close();
            throw e;
        }
        short readShort = InputPrimitivesKt.readShort(packet);
        // Integer.MAX_VALUE as the character cap reads everything after the code; a payload of
        // exactly 2 bytes yields an empty message.
        String message = StringsKt.readText(packet, StandardCharsets.UTF_8, Integer.MAX_VALUE);
        return new CloseReason(readShort, message);
    }

    /**
     * Example: from 5 and until 5 give "Random range is empty: [5, 5)."; the bracket and
     * parenthesis mark from as included and until as excluded.
     */
    public static final String emptyRangeMessage(Object from, Object until) {
        CommonUtils.checkParameterNotNull(from, "from");
        CommonUtils.checkParameterNotNull(until, "until");
        return "Random range is empty: [" + from + ", " + until + ").";
    }

    public static final int floorLog2(int i) {
        // Index of the highest set bit: for 10 (binary 1010) numberOfLeadingZeros is 28, giving 3.
        // Input 0 gives -1 and any negative input gives 31.
        return 31 - Integer.numberOfLeadingZeros(i);
    }

    public static final KSerializer nullableSerializer(KSerializer serializer) {
        CommonUtils.checkParameterNotNull(serializer, "<this>");
        // Wrapping only when the descriptor is not already nullable keeps one NullableSerializer
        // from being nested inside another.
        return serializer.getDescriptor().isNullable() ? serializer : new NullableSerializer(serializer);
    }

    public static final KSerializer arrayListSerializer(KSerializer elementSerializer) {
        CommonUtils.checkParameterNotNull(elementSerializer, "elementSerializer");
        return new ArrayListSerializer(elementSerializer);
    }

    public static final KSerializer linkedHashMapSerializer(KSerializer keySerializer, KSerializer valueSerializer) {
        CommonUtils.checkParameterNotNull(keySerializer, "keySerializer");
        CommonUtils.checkParameterNotNull(valueSerializer, "valueSerializer");
        return new LinkedHashMapSerializer(keySerializer, valueSerializer);
    }

    // Atomically adds to a count capped at Long.MAX_VALUE and returns the previous value.
    public static long getAndAddCapped(AtomicLong atomicLong, long amount) {
        long value;
        long previous;
        // Retries whenever another thread changes the value between get and compareAndSet, so the
        // add is applied once, to the value that was read.
        do {
            value = atomicLong.get();
            // Once the cap is reached no add is done and the cap is returned as is.
            if (value == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            // Example: value 5 and amount 3 store 8 and return 5; value Long.MAX_VALUE - 1 and
            // amount 5 wrap negative in the sum, so Long.MAX_VALUE is stored.
            long addSaturated = addSaturated(value, amount);
            previous = value;
            value = addSaturated;
        } while (!atomicLong.compareAndSet(previous, value));
        return previous;
    }

    // Like getAndAddCapped, but also leaves a Long.MIN_VALUE count untouched.
    public static long getAndAddCappedSigned(AtomicLong atomicLong, long amount) {
        long value;
        long previous;
        do {
            value = atomicLong.get();
            if (value == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (value == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            // Same saturating add as getAndAddCapped; the value from before the add is returned.
            long addSaturated = addSaturated(value, amount);
            previous = value;
            value = addSaturated;
        } while (!atomicLong.compareAndSet(previous, value));
        return previous;
    }

    // Atomically subtracts the produced amount, reporting and clamping to 0 if it goes negative.
    public static long subtractProduced(AtomicLong atomicLong, long produced) {
        long value;
        long remaining;
        do {
            value = atomicLong.get();
            // A count of Long.MAX_VALUE is never reduced.
            if (value == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            // Unlike the add methods, the result is the new count after subtraction, for example
            // value 10 and produced 4 store and return 6.
            remaining = value - produced;
            // Example: value 3 and produced 5 give -2; that number goes into the error passed to
            // RxJavaPlugins.onError and 0 is stored instead.
            if (remaining < 0) {
                io.reactivex.plugins.RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + remaining));
                remaining = 0;
            }
        } while (!atomicLong.compareAndSet(value, remaining));
        return remaining;
    }

    // Like subtractProduced, but also leaves a Long.MIN_VALUE count untouched.
    public static long subtractProducedBounded(AtomicLong atomicLong, long produced) {
        long value;
        long remaining;
        do {
            value = atomicLong.get();
            if (value == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (value == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            // Same subtraction and clamping as subtractProduced, returning the new count.
            remaining = value - produced;
            if (remaining < 0) {
                io.reactivex.plugins.RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + remaining));
                remaining = 0;
            }
        } while (!atomicLong.compareAndSet(value, remaining));
        return remaining;
    }

    // Sum that becomes Long.MAX_VALUE when it overflows into a negative value.
    public static long addSaturated(long first, long second) {
        // The negative check detects overflow when both inputs are non-negative: Long.MAX_VALUE +
        // 1 wraps to Long.MIN_VALUE, which is negative, so Long.MAX_VALUE is returned.
        long sum = first + second;
        return sum < 0 ? Long.MAX_VALUE : sum;
    }

    // Product that becomes Long.MAX_VALUE when it overflows.
    public static long multiplySaturated(long first, long second) {
        long product = first * second;
        // If neither value has a bit set at position 31 or above, both are non-negative and below
        // 2^31, so the product stays below 2^62 and cannot overflow. Otherwise the product is
        // divided back by first, skipped when first is 0 to avoid division by zero, to detect
        // wraparound. Example: 2^32 times 2^32 wraps to 0, and 0 / 2^32 is not 2^32, so
        // Long.MAX_VALUE is returned.
        if (((first | second) >>> 31) != 0 && first != 0 && product / first != second) {
            return Long.MAX_VALUE;
        }
        return product;
    }
}
