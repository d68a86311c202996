package app.coroutine.utils;

import H6.M_2;
import H6.S0_2;
import H6.d0_2;

import I7.l_2;
import I7.m_2;

import M6.i_2;
import M6.k_2;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Every wrapper here passes its Duration through toMillisSaturated, so negative values become 0
 * and huge ones never throw.
 */
public final class DurationTimeoutsKt {
    // Converts to milliseconds: non-positive gives 0, anything up to 1 ms gives 1, overflow gives Long.MAX_VALUE.
    public static final long toMillisSaturated(Duration duration) {
        if (duration.compareTo(Duration.ZERO) <= 0) {
            return 0L;
        }
        // Rounds tiny positive durations up: 500 microseconds gives 1, not the 0 that toMillis
        // would truncate to.
        if (duration.compareTo(ChronoUnit.MILLIS.getDuration()) <= 0) {
            return 1L;
        }
        // 9223372036854775 seconds plus 807 ms is Long.MAX_VALUE ms; only durations below it reach
        // toMillis, which would otherwise throw ArithmeticException.
        if (duration.getSeconds() < 9223372036854775L || (duration.getSeconds() == 9223372036854775L && duration.getNano() < 807000000)) {
            return duration.toMillis();
        }
        return Long.MAX_VALUE;
    }

    @m_2
    public static final Object delay(@l_2 Duration duration, @l_2 Continuation<? super Unit> cont) {
        Object objDelay = M_2.b(toMillisSaturated(duration), cont);
        // Passes the suspension marker through so the caller suspends; any other result means the
        // delay finished, reported as Unit.
        return objDelay == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objDelay : Unit.INSTANCE;
    }

    public static final <R> void receiveAfterDelay(@l_2 S6.c_2<? super R> receiver, @l_2 Duration duration,
            @l_2 Function1<? super Continuation<? super R>, ? extends Object> block) {
        S6.b_2.a(receiver, toMillisSaturated(duration), block);
    }

    @d0_2
    @l_2
    public static final <T> i_2<T> debounceFlow(@l_2 i_2<? extends T> flow, @l_2 Duration duration) {
        return k_2.a0(flow, toMillisSaturated(duration));
    }

    @d0_2
    @l_2
    public static final <T> i_2<T> sampleFlow(@l_2 i_2<? extends T> flow, @l_2 Duration duration) {
        return k_2.A1(flow, toMillisSaturated(duration));
    }

    @m_2
    public static final <T> Object runWithTimeout(
            @l_2 Duration duration,
            @l_2 Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> function2,
            @l_2 Continuation<? super T> continuation) {
        return S0_2.c(toMillisSaturated(duration), function2, continuation);
    }

    @m_2
    public static final <T> Object runWithTimeoutOrNull(
            @l_2 Duration duration,
            @l_2 Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> function2,
            @l_2 Continuation<? super T> continuation) {
        return S0_2.e(toMillisSaturated(duration), function2, continuation);
    }
}
