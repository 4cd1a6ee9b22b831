/*
 * Answer listener that DialogManager invokes: onConfirm from btn_know, onRefuse from btn_refuse.
 */
package app.common;

public interface ConfirmCallback {
    void onConfirm();

    void onRefuse();
}
