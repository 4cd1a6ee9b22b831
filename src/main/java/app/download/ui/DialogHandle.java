package app.download.ui;

/**
 * What DialogBuilder.create() hands back: the built dialog.
 */
public interface DialogHandle {
}
