/*
 * Hook that CallbackRegistry stores by tag and runs on the main thread.
 */
package fi.oblenex.service.common;

public interface Callback {
    void call();
}
