package app.flags;

import io.harness.cfsdk.cloud.openapi.client.model.Evaluation;

final class FlagValues {
    private FlagValues() {
    }

    /** True only for a true Boolean or the text "true" in any letter case; a null value is false. */
    static boolean toBoolean(Evaluation evaluation) {
        Object value = evaluation.getValue();
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }
}
