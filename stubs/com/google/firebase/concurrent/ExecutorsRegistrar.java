// Stand-in for Firebase's executors registrar: the shared background, serial and blocking pools, made on first use.
package com.google.firebase.concurrent;

import components.Lazy;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorsRegistrar {
    private static final int CPUS = Runtime.getRuntime().availableProcessors();
    public static final Lazy<ScheduledExecutorService> a = new Lazy<>(() -> Executors.newScheduledThreadPool(CPUS));
    public static final Lazy<ScheduledExecutorService> b = new Lazy<>(Executors::newSingleThreadScheduledExecutor);
    /**
     * A fixed pool of twice the processors, though Firebase's blocking pool is cached and grows
     * without bound.
     */
    public static final Lazy<ScheduledExecutorService> c = new Lazy<>(() -> Executors.newScheduledThreadPool(2 * CPUS));
}
