package cn.talrolor.city;

/**
 * The script interface of the slider check page ("messageHandlers"): the page closes its dialog
 * and hands over the slider's result as JSON.
 */
public interface JsMessageHandler {

    void closeSlideAlert();

    void getSlideData(String jsonData);
}
