/*
 * Supplies data sources whose underlying source can be swapped later while callers keep the same
 * object. Each call to get or createDataSource returns a new RetainingDataSource fed by the
 * current supplier and records it in a weakly keyed set. setSupplier re-points every retaining
 * source still in that set at the new supplier. Each retaining source subscribes to its current
 * underlying source, forwards progress and new-result signals only from that source, closes the
 * source it replaces and ignores failures.
 */
package com.melvabex.pidou.weiget;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.internal.Supplier;
import com.facebook.datasource.AbstractDataSource;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.NotThreadSafe;
import javax.annotation.concurrent.ThreadSafe;

@NotThreadSafe
public class RetainingDataSourceSupplier<T> implements Supplier {

    /**
     * Weak keys let retaining sources drop out once callers release them, so setSupplier only
     * reaches live ones.
     */
    private final Set<RetainingDataSource> retainingSources;
    /**
     * Null until setSupplier is called; sources created before then have no underlying source and
     * report no result.
     */
    private Supplier<DataSource<T>> supplier = null;

    public RetainingDataSourceSupplier() {
        retainingSources = Collections.newSetFromMap(new WeakHashMap<RetainingDataSource, Boolean>());
    }

    @Override
    public Object get() {
        // Raw Supplier override; the returned object is a DataSource<T>.
        return createDataSource();
    }

    public DataSource<T> createDataSource() {
        final RetainingDataSource retainingDataSource = new RetainingDataSource();
        retainingDataSource.resetSource(supplier);
        retainingSources.add(retainingDataSource);
        return retainingDataSource;
    }

    /**
     * Sets the DataSourceSupplier that is being memoized.
     * <p>
     * When resetting the supplier, make sure that the new supplier's results are compatible with the
     * previous one as all outstanding memoized results will be reset to the new supplier.
     *
     * @param supplier the new supplier
     */
    public void setSupplier(Supplier<DataSource<T>> supplier) {
        this.supplier = supplier;

        // Calls supplier.get() once per retaining source, so N live sources create N new
        // underlying sources and close N old ones.
        for (RetainingDataSource source : retainingSources) {
            source.resetSource(supplier);
        }
    }
    /**
     * Datasource that has the ability of resetting its source to one provided by a supplier.
     */
    @ThreadSafe
    private class RetainingDataSource extends AbstractDataSource<T> {

        /**
         * Underlying source whose results are exposed; resetSource replaces it and close clears
         * it.
         */
        @Nullable
        @GuardedBy("RetainingDataSource.this")
        private DataSource<T> currentSource = null;

        public void resetSource(@Nullable Supplier<DataSource<T>> supplier) {
            // Returns early so the supplier is not asked for a source that would be closed at
            // once.
            if (isClosed()) {
                return;
            }
            DataSource<T> newSource = null;
            if (supplier != null) {
                // Fetched outside the lock, so work done by the supplier does not block getResult
                // or hasResult.
                newSource = supplier.get();
            }
            DataSource<T> oldSource;
            synchronized (RetainingDataSource.this) {
                // A close may happen between the first check and this point. In that case the
                // fresh source moves into oldSource, so it is closed below and never subscribed.
                if (isClosed()) {
                    // this is called outside of synchronized group
                    oldSource = newSource;
                    newSource = null;
                } else {
                    oldSource = currentSource;
                    currentSource = newSource;
                }
            }
            // Subscribes outside the lock; with the caller-thread executor, callbacks run on
            // whichever thread the source notifies from.
            if (newSource != null) {
                newSource.subscribe(
                        new SourceSubscriber(),
                        CallerThreadExecutor.getInstance());
            }
            // The replaced source is closed; in any case, onSourceResult and onSourceProgress
            // ignore any source that is no longer current.
            closeSource(oldSource);
        }

        @Override
        @Nullable
        public synchronized T getResult() {
            // Delegates to the current source, so after a reset the results come from the new one.
            return currentSource != null ? currentSource.getResult() : null;
        }

        @Override
        public synchronized boolean hasResult() {
            return currentSource != null && currentSource.hasResult();
        }

        @Override
        public boolean close() {
            DataSource<T> oldSource;
            synchronized (this) {
                // super.close returns false when the source is already closed, so a second close
                // does nothing and returns false.
                if (!super.close()) {
                    return false;
                } else {
                    oldSource = currentSource;
                    currentSource = null;
                }
            }
            closeSource(oldSource);
            return true;
        }

        private void onSourceResult(DataSource<T> source) {
            if (source == currentSource) {
                // Signals a new result without finishing. Subscribers then read the value through
                // getResult, and the source stays open for later resets.
                setResult(null, false);
            }
        }

        private void onSourceFailed(DataSource<T> source) {
            // Failures of the underlying source are ignored.
        }

        private void onSourceProgress(DataSource<T> source) {
            if (source == currentSource) {
                // Progress is forwarded only from the current source.
                setProgress(source.getProgress());
            }
        }

        private void closeSource(DataSource<T> oldSource) {
            if (oldSource != null) {
                oldSource.close();
            }
        }

        private class SourceSubscriber implements DataSubscriber<T> {

            @Override
            public void onNewResult(DataSource<T> source) {
                // A finished source without a result is treated like a failure, and failures are
                // ignored.
                if (source.hasResult()) {
                    onSourceResult(source);
                } else if (source.isFinished()) {
                    onSourceFailed(source);
                }
            }

            @Override
            public void onFailure(DataSource<T> source) {
                onSourceFailed(source);
            }

            @Override
            public void onCancellation(DataSource<T> source) {
            }

            @Override
            public void onProgressUpdate(DataSource<T> source) {
                onSourceProgress(source);
            }
        }
    }
}
