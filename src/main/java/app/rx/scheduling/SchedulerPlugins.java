package app.rx.scheduling;

import androidx.annotation.NonNull;

import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.functions.Function;
import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

/**
 * Holds optional {@link Function}s that can intercept the creation
 * and decoration of schedulers.
 */
public final class SchedulerPlugins {

    /** Optional hook applied when a scheduler is created from a callable. */
    private static volatile Function<Callable<Scheduler>, Scheduler> schedulerCallableHook;

    /** Optional hook applied when a scheduler is decorated. */
    private static volatile Function<Scheduler, Scheduler> schedulerHook;


    /**
     * Applies a function to the value.
     * @param <T> the input value type
     * @param <R> the output value type
     * @param f the hook function to call
     * @param value the value to transform
     * @return the transformed value
     */
    static <T, R> R applyHook(
            @NonNull Function<T, R> f, @NonNull T value) {
        // Anything the hook throws, checked exceptions included, goes through
        // ExceptionHelper.wrap, and the result of that call is thrown.
        try {
            return f.apply(value);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * A hook must not return null; a null result becomes a NullPointerException.
     */
    static @NonNull
    Scheduler applyCallableHook(
            @NonNull Function<Callable<Scheduler>, Scheduler> f, @NonNull Callable<Scheduler> value) {
        Scheduler s = applyHook(f, value);
        if (s == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return s;
    }

    static @NonNull Scheduler callSchedulerCallable(@NonNull Callable<Scheduler> scheduler) {
        // The null-result exception is thrown inside the try, so it is passed through
        // ExceptionHelper.wrap like any error from call().
        try {
            Scheduler s = scheduler.call();
            if (s == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return s;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }




    /**
     * Calls the associated hook function.
     * @param scheduler the scheduler callable to call.
     * @return the returned value.
     * @throws NullPointerException if scheduler or its return value is null
     */
    public static @NonNull Scheduler createScheduler(@NonNull Callable<Scheduler> scheduler) {
        // Checked explicitly because @NonNull is not enforced at runtime.
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The volatile hook is read once into a local, so the null check and the call use the same
        // hook even if another thread replaces it.
        Function<Callable<Scheduler>, Scheduler> hookFunction = schedulerCallableHook;
        if (hookFunction == null) {
            return callSchedulerCallable(scheduler);
        }
        return applyCallableHook(hookFunction, scheduler);
    }

    /**
     * Calls the associated hook function.
     * @param scheduler the scheduler to call.
     * @return the returned value.
     */
    public static @NonNull Scheduler decorateScheduler(@NonNull Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Reads the hook once, for the same reason as in createScheduler.
        Function<Scheduler, Scheduler> hookFunction = schedulerHook;
        // With no hook installed, the same scheduler instance is returned unchanged.
        if (hookFunction == null) {
            return scheduler;
        }
        return applyHook(hookFunction, scheduler);
    }


}
