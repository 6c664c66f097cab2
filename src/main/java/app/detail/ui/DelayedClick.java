/*
 * Runnable that triggers back navigation on the fragment's activity; requireActivity throws if the
 * fragment is detached when it runs.
 */
package app.detail.ui;

public final class DelayedClick implements Runnable {
    public final DetailFragment host;

    public DelayedClick(DetailFragment fragment) {
        this.host = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.host.requireActivity().onBackPressed();
    }
}
