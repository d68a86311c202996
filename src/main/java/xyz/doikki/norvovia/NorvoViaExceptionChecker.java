/*
 * Contract for a component that pushes exception reports to one Event callback until Destroy.
 */
package xyz.doikki.norvovia;

public interface NorvoViaExceptionChecker {
    public interface Event {
        void OnException(int errno, String errmsg);
    }
    void Destroy();
    void SetOnEvent(Event event);
}
