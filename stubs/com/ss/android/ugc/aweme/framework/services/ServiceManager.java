// Stand-in for the short-drama SDK's internal ServiceManager (content SDK, not served): looks up
// implementations of a service interface through java.util.ServiceLoader.
package com.ss.android.ugc.aweme.framework.services;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.ServiceLoader;
import java.util.Set;

public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private ServiceManager() {
    }

    public static ServiceManager get() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> type) {
        Iterator<T> it = ServiceLoader.load(type, type.getClassLoader()).iterator();
        return it.hasNext() ? it.next() : null;
    }

    public <T> Set<T> getServices(Class<T> type) {
        Set<T> set = new LinkedHashSet<>();
        for (T t : ServiceLoader.load(type, type.getClassLoader())) {
            set.add(t);
        }
        return set;
    }
}
