/*
 * Fans exception reports from a play checker and a stalled checker, both built on the same view,
 * into one sink. Each checker's event points back at this manager, which forwards every
 * OnException to the Event given to SetOnEvent, so SetOnEvent must be called before any checker
 * reports.
 */
package xyz.doikki.norvovia;

import java.util.LinkedList;
import java.util.List;

/**
 * 管理异常检查器
 * 实现了VZPlayerExceptionChecker接口，对外提供接口
 */
public class NorvoViaExceptionCheckerManager implements NorvoViaExceptionChecker.Event, NorvoViaExceptionChecker{
    List<NorvoViaExceptionChecker> exceptionCheckers_;
    Event event_;

    public NorvoViaExceptionCheckerManager(NorvoViaView norvoViaView) {
        exceptionCheckers_ = new LinkedList<>();
        exceptionCheckers_.add(new PlayExceptionChecker(norvoViaView));
        exceptionCheckers_.add(new StalledExceptionChecker(norvoViaView));

        for (NorvoViaExceptionChecker c : exceptionCheckers_) {
            c.SetOnEvent(this);
        }
    }

    @Override
    public void Destroy() {
        for (NorvoViaExceptionChecker c : exceptionCheckers_) {
            c.Destroy();
        }
    }

    @Override
    public void OnException(int reason, String msg) {
        event_.OnException(reason, msg);
    }

    @Override
    public void SetOnEvent(Event event) {
        event_ = event;
    }
}
