/*
 * Adapts java.time.Duration to kotlinx.coroutines APIs that take millisecond longs. Each wrapper
 * first converts through toMillisSaturated, then hands off to delay, the select onTimeout clause,
 * flow debounce or sample, or withTimeout and withTimeoutOrNull. Because of this, a positive
 * duration under one millisecond still waits 1 ms instead of 0, and an oversized duration is
 * clamped instead of making toMillis throw ArithmeticException.
 */
package app.coroutine.utils;

import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.FlowPreview;
import kotlinx.coroutines.TimeoutKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.selects.OnTimeoutKt;
import kotlinx.coroutines.selects.SelectBuilder;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DurationTimeoutsKt {
    // Converts to milliseconds: non-positive gives 0, anything up to 1 ms gives 1, overflow gives Long.MAX_VALUE.
    public static final long toMillisSaturated(Duration duration) {
        if (duration.compareTo(Duration.ZERO) <= 0) {
            return 0L;
        }
        // For example, 500 microseconds gives 1, where toMillis would give 0 and a positive wait
        // would finish at once.
        if (duration.compareTo(ChronoUnit.MILLIS.getDuration()) <= 0) {
            return 1L;
        }
        // Long.MAX_VALUE milliseconds is 9223372036854775 seconds plus 807 ms, so anything below
        // that converts with toMillis without overflow.
        if (duration.getSeconds() < 9223372036854775L || (duration.getSeconds() == 9223372036854775L && duration.getNano() < 807000000)) {
            return duration.toMillis();
        }
        return Long.MAX_VALUE;
    }

    @Nullable
    public static final Object delay(@NotNull Duration duration, @NotNull Continuation<? super Unit> cont) {
        Object objDelay = DelayKt.delay(toMillisSaturated(duration), cont);
        // When delay suspends, the COROUTINE_SUSPENDED marker is passed up so the caller suspends
        // too; otherwise the wait finished immediately, as it does for 0 ms, and Unit is returned.
        return objDelay == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objDelay : Unit.INSTANCE;
    }

    public static final <R> void receiveAfterDelay(@NotNull SelectBuilder<? super R> receiver, @NotNull Duration duration,
            @NotNull Function1<? super Continuation<? super R>, ? extends Object> block) {
        OnTimeoutKt.onTimeout(receiver, toMillisSaturated(duration), block);
    }

    @FlowPreview
    @NotNull
    public static final <T> Flow<T> debounceFlow(@NotNull Flow<? extends T> flow, @NotNull Duration duration) {
        return FlowKt.debounce(flow, toMillisSaturated(duration));
    }

    @FlowPreview
    @NotNull
    public static final <T> Flow<T> sampleFlow(@NotNull Flow<? extends T> flow, @NotNull Duration duration) {
        return FlowKt.sample(flow, toMillisSaturated(duration));
    }

    @Nullable
    public static final <T> Object runWithTimeout(
            @NotNull Duration duration,
            @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> function2,
            @NotNull Continuation<? super T> continuation) {
        // On expiry withTimeout throws TimeoutCancellationException, and a non-positive duration
        // becomes 0, so the timeout fires at once.
        return TimeoutKt.withTimeout(toMillisSaturated(duration), function2, continuation);
    }

    @Nullable
    public static final <T> Object runWithTimeoutOrNull(
            @NotNull Duration duration,
            @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> function2,
            @NotNull Continuation<? super T> continuation) {
        // Same conversion as runWithTimeout, but expiry yields null instead of an exception.
        return TimeoutKt.withTimeoutOrNull(toMillisSaturated(duration), function2, continuation);
    }
}
