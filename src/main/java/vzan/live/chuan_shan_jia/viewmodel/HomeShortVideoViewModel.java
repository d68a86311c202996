package vzan.live.chuan_shan_jia.viewmodel;

import I7.l_2;

import M6.E_2;
import M6.W_2;

import androidx.compose.runtime.internal.StabilityInferred;

import com.vellevik.lib_base.base.BaseViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Holds one flow, created on the first getFlow call; every later call returns that same instance.
 */
@StabilityInferred(parameters = 0)
public final class HomeShortVideoViewModel extends BaseViewModel {

    public static final int STABILITY = 8;

    @l_2
    public final Lazy flowLazy = LazyKt.lazy(() -> create());

    public static final E_2 create() {
        return W_2.a(Boolean.TRUE);
    }

    @l_2
    public final E_2<Boolean> getFlow() {
        return (E_2) flowLazy.getValue();
    }
}
