/*
 * Runs one round of speech-to-text with the platform SpeechRecognizer and hands the recognized
 * text to a callback. show() creates the recognizer if needed, starts listening for Chinese
 * free-form speech and opens a dialog with a cancel button. The recognizer then reports back
 * through this object's RecognitionListener methods. A result or an error closes the dialog and
 * destroys the recognizer, so the next show() starts a fresh session. Cancel stops listening and
 * destroys the recognizer without reporting anything.
 */
package com.beldetor.library.util.speech;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.beldetor.library.util.Utils;

import java.util.ArrayList;

/**
 * 语音听写：用系统的SpeechRecognizer识别，结果文字交给回调
 */
public class SpeechHelper implements RecognitionListener {
    public interface SimpleCallback<T> {
        void report(T t);
    }

    private Activity activity;
    private SimpleCallback<String> callback;
    /**
     * Created lazily in show() and set back to null by release(), so null means no session is
     * active.
     */
    private SpeechRecognizer recognizer;
    /**
     * Replaced on every show(), so dismiss() only closes the latest dialog.
     */
    private AlertDialog dialog;

    public SpeechHelper(Activity activity, SimpleCallback<String> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show() {
        // Reuses a recognizer still alive from an earlier show(). After release() a new one is
        // created and this object is registered again as its listener.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
            recognizer.setRecognitionListener(this);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        // Asks for a single candidate, which is the one onResults passes to the callback.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        recognizer.startListening(intent);

        dialog = new AlertDialog.Builder(activity).setTitle("语音输入").setMessage("请说话…")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        recognizer.cancel();
                        release();
                    }
                }).show();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Destroys the recognizer and clears the field so the next show() builds a new one. The null
     * check makes a second call do nothing.
     */
    private void release() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    @Override
    public void onResults(Bundle results) {
        dismiss();
        release();
        // A missing bundle, a missing list or an empty list ends the session without calling the
        // callback.
        ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts != null && !texts.isEmpty() && callback != null) {
            callback.report(texts.get(0));
        }
    }

    @Override
    public void onError(int error) {
        dismiss();
        release();
        // Every error code shows the same message, and the code itself is not reported.
        Utils.toast(activity, "没有识别到语音");
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
