/*
 * Exposes a Boolean state flow that is created lazily on first access, starts at true, and is then
 * reused.
 */
package vzan.live.chuan_shan_jia.viewmodel;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import androidx.compose.runtime.internal.StabilityInferred;

import com.vellevik.lib_base.base.BaseViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

@StabilityInferred(parameters = 0)
public final class HomeShortVideoViewModel extends BaseViewModel {

    public static final int STABILITY = 8;

    @NotNull
    public final Lazy flowLazy = LazyKt.lazy(() -> create());

    public static final MutableStateFlow create() {
        return StateFlowKt.MutableStateFlow(Boolean.TRUE);
    }

    @NotNull
    public final MutableStateFlow<Boolean> getFlow() {
        // The Lazy is raw-typed, so the value is cast back to a MutableStateFlow here.
        return (MutableStateFlow) flowLazy.getValue();
    }
}
