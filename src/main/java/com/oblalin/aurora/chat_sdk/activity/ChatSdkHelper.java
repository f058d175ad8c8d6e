package com.oblalin.aurora.chat_sdk.activity;

import androidx.lifecycle.ViewModelProvider;

import database.DatabaseManager;

import io.harness.cfsdk.cloud.openapi.client.model.Evaluation;

public final class ChatSdkHelper {
    private ChatSdkHelper() {
    }

    /** An evaluation counts when it names its flag and carries a boolean variation. */
    public static boolean isEvaluationValid(Evaluation evaluation) {
        return evaluation.getFlag() != null && !evaluation.getFlag().isEmpty() && "boolean".equals(evaluation.getKind());
    }

    /** Writes a session value to the persistent store. */
    public static void save(String key, String value) {
        DatabaseManager.getInstance().put(key, value);
    }

    /** The factory of the chat SDK's view models. */
    public static ViewModelProvider.Factory getViewModelFactory() {
        return new ViewModelProvider.NewInstanceFactory();
    }
}
