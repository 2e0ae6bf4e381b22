/*
 * Pairs a numeric case id with a label; only the id is readable.
 */
package app.cases;

public class CaseKey {
    private int caseId;
    private String label;

    public CaseKey(int caseId, String label) {
        this.caseId = caseId;
        this.label = label;
    }

    public int getCaseId() {
        return caseId;
    }
}
