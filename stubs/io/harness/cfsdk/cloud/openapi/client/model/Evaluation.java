/* Stand-in for the feature-flag SDK's evaluation (see io.harness.cfsdk.CfClient): one flag's value. */
package io.harness.cfsdk.cloud.openapi.client.model;

/**
 * Holds one flag's id, value and kind, set once when it is built.
 */
public final class Evaluation {
    private final String flag;
    private final Object value;
    private final String kind;

    public Evaluation(String flag, Object value, String kind) {
        this.flag = flag;
        this.value = value;
        this.kind = kind;
    }

    public String getFlag() {
        return flag;
    }

    public Object getValue() {
        return value;
    }

    public String getKind() {
        return kind;
    }
}
