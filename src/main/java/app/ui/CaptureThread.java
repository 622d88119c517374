package app.ui;

/**
 * Thread periodically updating statistics until the capture period is elapsed
 */
public final class CaptureThread extends Thread {

    private MainFrame frame;
    private boolean stopRequested;
    private int periodMinutes;

    /**
     * Constructor
     *
     * @param fenetrePrincipale the parent frame
     * @param periodMinutes period in minutes between each stats update
     */
    public CaptureThread(MainFrame fenetrePrincipale, int periodMinutes) {
        this.frame = fenetrePrincipale;
        this.stopRequested = false;
        this.periodMinutes = periodMinutes;
    }

    /**
     * Stats are updated periodically until the capture is stopped
     */
    @Override
    public final void run() {
        double timeElapsed = 0;

        // The loop ends when isElapsed reports the capture period reached or a stop was requested.
        while (!frame.isElapsed(timeElapsed) && !stopRequested) {
            try {
                // Sleep takes milliseconds, so each period is 60000 ms per minute; for example
                // periodMinutes 5 sleeps 300000 ms.
                sleep(60000 * periodMinutes);
            } catch (InterruptedException e) {
            }
            // Elapsed time counts whole update periods rather than wall-clock time, so an
            // interrupted sleep still adds a full period.
            timeElapsed += periodMinutes;
            // No update once a stop was requested, since the collector has then been stopped.
            if (!stopRequested) {
                frame.updateStats(timeElapsed);
            }
        }
        //Stop capture if the capture period is elapsed
        if (!stopRequested) {
            // Reached only when the period ran out, so toggleCapture takes its stopping branch and
            // closes the output file.
            frame.toggleCapture();
        }
    }

    /**
     * Requests the stopping of the capture
     */
    public final void requestStop() {
        stopRequested = true;
    }
}
