/* Stand-in for the feature-flag SDK's listener type (see io.harness.cfsdk.CfClient). */
package io.harness.cfsdk.cloud.events;

import io.harness.cfsdk.cloud.openapi.client.model.Evaluation;

public interface EvaluationListener {
    void onEvaluation(Evaluation evaluation);
}
