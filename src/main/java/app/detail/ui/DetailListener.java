/*
 * Callback the backdrop adapter invokes when one of its images is tapped.
 */
package app.detail.ui;

public interface DetailListener {
    void onImageTapped();
}
