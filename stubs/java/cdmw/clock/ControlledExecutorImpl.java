// Stand-in for the CDMW local controlled executor (cdmw.clock.ControlledExecutorImpl): a local
// CosClockService::PeriodicExecution::ControlledExecutor on the system clock whose controllers run a
// Periodic's do_work on timer threads. Written from the project's callers.
package cdmw.clock;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.LocalObject;
import org.omg.CosClockService.TimeUnavailable;
import org.omg.CosClockService.PeriodicExecution.ControlledExecutor;
import org.omg.CosClockService.PeriodicExecution.Controller;
import org.omg.CosClockService.PeriodicExecution.Periodic;

public class ControlledExecutorImpl extends LocalObject implements ControlledExecutor
{
    private static final long serialVersionUID = 1L;

    private static final AtomicInteger SM_THREAD_COUNT = new AtomicInteger(0);

    /** Timer threads shared by the controllers of this executor; created on the first start. */
    private transient ScheduledExecutorService m_timer;

    public ControlledExecutorImpl()
    {
    }

    /**
     * @return the current time in 100 ns units since 1582-10-15 00:00 UTC
     */
    @Override
    public long current_time() throws TimeUnavailable
    {
        return Util.compute_current_time();
    }

    /**
     * @return a new, not yet started Controller for the periodic execution of p_on
     */
    @Override
    public Controller enable_periodic_execution(final Periodic p_on)
    {
        if (p_on == null)
        {
            throw new BAD_PARAM("enable_periodic_execution: null Periodic");
        }
        return new PeriodicController(this, p_on);
    }

    private synchronized ScheduledExecutorService getTimer()
    {
        if (m_timer == null)
        {
            final int l_threads = Math.max(2, Runtime.getRuntime().availableProcessors());
            final ScheduledThreadPoolExecutor l_timer = new ScheduledThreadPoolExecutor(l_threads, new ThreadFactory()
            {
                @Override
                public Thread newThread(final Runnable p_runnable)
                {
                    final Thread l_thread = new Thread(p_runnable,
                            "cdmw-clock-executor-" + SM_THREAD_COUNT.incrementAndGet());
                    l_thread.setDaemon(true);
                    return l_thread;
                }
            });
            l_timer.setRemoveOnCancelPolicy(true);
            m_timer = l_timer;
        }
        return m_timer;
    }

    /**
     * Controller of one Periodic: start runs do_work after the offset and then every period until
     * stop, terminate, the execution limit, or do_work returning false.
     */
    private static final class PeriodicController extends LocalObject implements Controller
    {
        private static final long serialVersionUID = 1L;

        private final transient ControlledExecutorImpl m_executor;
        private final Periodic m_periodic;
        private transient ScheduledFuture<?> m_future;
        private boolean m_terminated = false;
        /** Incremented at each start, so that a run of an earlier start cannot stop a later one. */
        private long m_generation = 0;

        PeriodicController(final ControlledExecutorImpl p_executor, final Periodic p_periodic)
        {
            m_executor = p_executor;
            m_periodic = p_periodic;
        }

        @Override
        public synchronized void start(final long p_period, final long p_withOffset, final int p_executionLimit,
                final Any p_params)
        {
            if (m_terminated)
            {
                throw new BAD_INV_ORDER("Controller terminated");
            }
            if (p_period < 0 || p_withOffset < 0)
            {
                throw new BAD_PARAM("Negative period or offset");
            }
            cancel();

            final long l_generation = ++m_generation;
            // execution_limit is an IDL unsigned long; 0 means no limit.
            final long l_limit = Integer.toUnsignedLong(p_executionLimit);
            final long l_offsetMicros = p_withOffset / Util.UNITS_PER_MICRO;
            final long l_periodMicros = p_period / Util.UNITS_PER_MICRO;
            final Runnable l_run = new Runnable()
            {
                private long m_count = 0;

                @Override
                public void run()
                {
                    execute(l_generation, ++m_count, l_limit, p_params);
                }
            };

            if (l_periodMicros <= 0)
            {
                // No period: a single execution after the offset.
                m_future = m_executor.getTimer().schedule(l_run, l_offsetMicros, TimeUnit.MICROSECONDS);
            }
            else
            {
                m_future = m_executor.getTimer().scheduleAtFixedRate(l_run, l_offsetMicros, l_periodMicros,
                        TimeUnit.MICROSECONDS);
            }
        }

        @Override
        public synchronized void stop()
        {
            cancel();
        }

        @Override
        public synchronized void terminate()
        {
            cancel();
            m_terminated = true;
        }

        private void cancel()
        {
            if (m_future != null)
            {
                // A do_work already running is left to finish.
                m_future.cancel(false);
                m_future = null;
            }
        }

        private void execute(final long p_generation, final long p_count, final long p_limit, final Any p_params)
        {
            boolean l_continue = true;
            try
            {
                l_continue = m_periodic.do_work(p_params);
            }
            catch (final RuntimeException l_ex)
            {
                // Keep the periodic execution alive: a thrown exception would silently cancel it.
                System.err.println("cdmw.clock: Periodic.do_work failed: " + l_ex);
                l_ex.printStackTrace();
            }

            if (!l_continue || (p_limit != 0 && p_count >= p_limit))
            {
                synchronized (this)
                {
                    if (p_generation == m_generation)
                    {
                        cancel();
                    }
                }
            }
        }
    }
}
