/*
 * Stand-in for the feature-flag SDK's client (io.harness ff-android-client-sdk, not served here):
 * the members the app calls. Evaluations come from FlagService, the flag service's replacement.
 */
package io.harness.cfsdk;

import io.harness.cfsdk.cloud.events.EvaluationListener;
import io.harness.cfsdk.cloud.openapi.client.model.Evaluation;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CfClient {
    private static final CfClient INSTANCE = new CfClient();
    private final Map<String, List<EvaluationListener>> listeners = new ConcurrentHashMap<>();

    public static CfClient getInstance() {
        return INSTANCE;
    }

    /** Listens to one flag: the value the service holds now is delivered at once, later ones as they are set. */
    public void registerEvaluationListener(String flagId, EvaluationListener listener) {
        listeners.computeIfAbsent(flagId, k -> new CopyOnWriteArrayList<>()).add(listener);
        Evaluation current = FlagService.evaluate(flagId);
        if (current != null) {
            listener.onEvaluation(current);
        }
    }

    void deliver(Evaluation evaluation) {
        for (EvaluationListener listener : listeners.getOrDefault(evaluation.getFlag(), List.of())) {
            listener.onEvaluation(evaluation);
        }
    }
}
