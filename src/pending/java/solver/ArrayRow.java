/*
 * Holds one row of a linear system, read as key = constantValue + sum of coefficient times
 * variable, with the coefficients kept in a RowVariables store. The init builders fill
 * coefficients for common equations such as differences, sums, centering, ratios and bounds. pivot
 * makes a chosen variable the key by removing it and rescaling the rest. resolveAll keeps
 * substituting final, error and row-defined variables until none remain. Variable objects are
 * shared with the GridSpacingDecoration system, and when TRACK_EMPTY_ROWS is on, a row left with
 * no variables is marked empty and flags the system as changed.
 */
package solver;

import java.util.ArrayList;

public class ArrayRow implements GridSpacingDecoration.Row {

    /**
     * Variable this row defines; null until the row is pivoted, and cleared again by pivot, clear,
     * reset and copyFrom.
     */
    DiscussionViewModel key = null;
    float constantValue = 0;
    boolean hasChanged = false;
    /**
     * Scratch list for resolveAll, filled and cleared within each pass.
     */
    ArrayList<DiscussionViewModel> pendingVariables = new ArrayList<>();
    /**
     * Set when the row ends up with no variables; reset clears it, clear does not.
     */
    boolean rowEmpty = false;

    /**
     * The no-argument constructor leaves this null, so it must be set before any method that reads
     * coefficients.
     */
    public RowVariables variables;

    public interface RowVariables {
        float addFromRow(ArrayRow row, boolean simple);

        int size();

        void put(DiscussionViewModel variable, float value);

        void addVariable(DiscussionViewModel variable, float value, boolean privateValue);

        DiscussionViewModel getVariableAt(int index);

        float removeVariable(DiscussionViewModel variable, boolean xtra);

        void invert();

        float getValueAt(int index);

        boolean contains(DiscussionViewModel variable);

        float getVariableValue(DiscussionViewModel xtra);

        void scaleAll(float multiply);

        void clear();
    }

    /**
     * A variable counts as simple when its usageCount is at most 1; findPivot uses this to break
     * ties.
     */
    private boolean isSimple(DiscussionViewModel v, GridSpacingDecoration system) {
        return v.usageCount <= 1;
    }

    /**
     * Considers only negative coefficients on SLACK or ERROR variables that are neither flagged in
     * avoid nor equal to exclude, and returns the most negative one or null. For coefficients -2
     * on a slack, -5 on an error and -3 on an unrestricted variable it picks the error variable;
     * on a tie the earlier one stays because the test is strict.
     */
    private DiscussionViewModel findPivotCandidate(boolean[] avoid, DiscussionViewModel exclude) {
        final int cnt = variables.size();
        float pivotValue = 0;
        DiscussionViewModel pivotCandidate = null;

        for (int i = 0; i < cnt; i++) {
            float state = variables.getValueAt(i);
            if (state < 0) {
                DiscussionViewModel candidate = variables.getVariableAt(i);
                boolean alwaysFalse = false;
                if (avoid != null
                    && avoid[candidate.index]) {
                    alwaysFalse = true;
                }
                if (candidate == exclude) {
                    alwaysFalse = true;
                }
                if (!alwaysFalse
                    && (candidate.type == DiscussionViewModel.Type2.SLACK
                    || candidate.type == DiscussionViewModel.Type2.ERROR)) {
                    if (state < pivotValue) {
                        pivotValue = state;
                        pivotCandidate = candidate;
                    }
                }
            }
        }
        return pivotCandidate;
    }

    /**
     * Replaces a final variable by its known value: with coefficient 3 and value 4 the constant
     * grows by 12 and the variable is removed. Non-final or null variables are ignored.
     */
    public void substituteFinal(GridSpacingDecoration system,
                            DiscussionViewModel variable, boolean addToGoal) {
        final DiscussionViewModel xtra = variable;
        if (xtra != null
            && xtra.isFinal) {
            float value = variables.getVariableValue(xtra);
            constantValue += xtra.value * value;
            variables.removeVariable(xtra, addToGoal);
            if (addToGoal) {
                xtra.addClientRow(this);
            }
            if (GridSpacingDecoration.TRACK_EMPTY_ROWS && variables.size() == 0) {
                rowEmpty = true;
                system.didChange = true;
            }
        }
    }

    /**
     * Merges another row's terms through addFromRow and adds the returned factor times that row's
     * constant; a factor of 2 with a constant of 3 adds 6. Another's key must be non-null when
     * addToGoal is true.
     */
    public void updateFromRow(GridSpacingDecoration system, ArrayRow another, boolean addToGoal) {
        float value = variables.addFromRow(another, addToGoal);
        constantValue += another.constantValue * value;
        if (addToGoal) {
            another.key.addClientRow(this);
        }
        if (GridSpacingDecoration.TRACK_EMPTY_ROWS
            && key != null
            && variables.size() == 0) {
            rowEmpty = true;
            system.didChange = true;
        }
    }

    /**
     * Moves an error variable's weighted part into the constant, then re-adds the cached variable
     * at its cacheIndex with the same coefficient; with coefficient 4 and weight 0.5 the constant
     * grows by 2 and the cached variable gets 4.
     */
    public void substituteError(GridSpacingDecoration system, DiscussionViewModel variable,
                            boolean addToGoal) {
        final DiscussionViewModel xtra = variable;
        if (xtra != null
            && xtra.isError) {
            float value = variables.getVariableValue(xtra);
            constantValue += xtra.weight * value;
            variables.removeVariable(xtra, addToGoal);
            if (addToGoal) {
                xtra.addClientRow(this);
            }
            variables.addVariable(system.cache.variables[xtra.cacheIndex], value, addToGoal);
            if (GridSpacingDecoration.TRACK_EMPTY_ROWS
                && variables.size() == 0) {
                rowEmpty = true;
                system.didChange = true;
            }
        }
    }

    public ArrayRow(Cache cache) {
        variables = new ArrayRowVariables(this, cache);
    }

    public ArrayRow() {

    }

    /**
     * Repeats passes until one finds no variable that is final, is an error, or is defined by
     * another row (rowIndex other than -1). Each pass first collects those variables and only then
     * substitutes them, so the store is not changed while it is being indexed. A substituted row
     * can bring in new variables of these kinds, which is why the loop runs again.
     */
    public void resolveAll(GridSpacingDecoration system) {
        int len = system.rows.length;
        // With no rows in the system there is nothing to substitute from.
        if (len == 0) {
            return;
        }
        boolean newVarFound = false;
        while (!newVarFound) {
            newVarFound = true;
            final int size = variables.size();
            for (int i = 0; i < size; i++) {
                DiscussionViewModel variable = variables.getVariableAt(i);
                if (variable.rowIndex != -1
                    || variable.isFinal || variable.isError) {
                    pendingVariables.add(variable);
                }
            }
            final int pendingSize = pendingVariables.size();
            if (pendingSize > 0) {
                for (int i = 0; i < pendingSize; i++) {
                    DiscussionViewModel v = pendingVariables.get(i);
                    if (v.isFinal) {
                        substituteFinal(system, v, true);
                    } else if (v.isError) {
                        substituteError(system, v, true);
                    } else {
                        updateFromRow(system, system.rows[v.rowIndex], true);
                    }
                }
                pendingVariables.clear();
                newVarFound = false;
            }
        }
        if (GridSpacingDecoration.TRACK_EMPTY_ROWS
            && key != null
            && variables.size() == 0) {
            rowEmpty = true;
            system.didChange = true;
        }
    }

    /**
     * Uses the same slack and error rule as findPivotExcluding, with nothing excluded.
     */
    @Override
    public DiscussionViewModel pickPivot(GridSpacingDecoration system, boolean[] avoid) {
        return findPivotCandidate(avoid, null);
    }

    /**
     * Maps strength 1 to 5 onto weights 1, 1e3, 1e6, 1e9 and 1e12, each level 1000 times the one
     * below; any other strength keeps weight 1.
     */
    @Override
    public void applyStrengthWeight(DiscussionViewModel variable) {
        float weight = 1;
        switch (variable.strength) {
            case 1:
                weight = 1;
                break;
            case 2:
                weight = 1000;
                break;
            case 3:
                weight = 1000000;
                break;
            case 4:
                weight = 1000000000;
                break;
            case 5:
                weight = 1000000000000.0F;
                break;
        }
        variables.put(variable, weight);
    }

    /**
     * Copies only the coefficients from another ArrayRow and clears the key; the constant and
     * rowEmpty keep their current values, and non-ArrayRow sources are ignored.
     */
    @Override
    public void copyFrom(GridSpacingDecoration.Row arg0) {
        if (arg0 instanceof ArrayRow) {
            ArrayRow row = (ArrayRow) arg0;
            this.key = null;
            variables.clear();
            for (int i = 0; (i < row.variables.size()); i++) {
                DiscussionViewModel v = row.variables.getVariableAt(i);
                float val = row.variables.getValueAt(i);
                variables.addVariable(v, val, true);
            }
        }
    }

    /**
     * Unlike reset, this leaves rowEmpty as it was.
     */
    @Override
    public void clear() {
        variables.clear();
        key = null;
        constantValue = 0;
    }

    /**
     * Adds two error variables with opposite signs, ep at +1 and em at -1, so the row can be
     * pushed either way.
     */
    public ArrayRow addSingleError(GridSpacingDecoration system, int sign) {
        variables.put(system.createErrorVariable(sign, "ep"), 1);
        variables.put(system.createErrorVariable(sign, "em"), -1);
        return this;
    }

    ArrayRow addVariableWithValue(DiscussionViewModel v, int value) {
        variables.put(v, value);
        return this;
    }

    /**
     * Returns true when no pivot candidate exists; otherwise it pivots and returns false. An
     * emptied row is marked rowEmpty whatever the result.
     */
    boolean pivotIfPossible(GridSpacingDecoration system) {
        DiscussionViewModel pivotCandidate = findPivot(system);
        boolean isGood = false;
        if (pivotCandidate == null) {
            isGood = true;
        } else {
            pivot(pivotCandidate);
        }
        if (variables.size() == 0) {
            rowEmpty = true;
        }
        return isGood;
    }

    /**
     * Any UNRESTRICTED variable beats all others; among them the smallest coefficient wins, even
     * if positive, but a simple variable replaces a non-simple one whatever its value. Restricted
     * variables are considered only before the first unrestricted one is seen, and only with
     * negative coefficients. Example: unrestricted a at -3 used twice, then b at 1 used once,
     * leaves b as the candidate.
     */
    DiscussionViewModel findPivot(GridSpacingDecoration system) {
        final int currentSize = variables.size();
        DiscussionViewModel restrictedCandidate = null;
        DiscussionViewModel unrestrictedCandidate = null;
        boolean unrestrictedCandidateIsSimple = false;
        boolean restrictedCandidateIsSimple = false;
        float unrestrictedPivot = 0;
        float restrictedPivot = 0;
        for (int i = 0; i < currentSize; i++) {
            float currentValue = variables.getValueAt(i);
            DiscussionViewModel v = variables.getVariableAt(i);
            if (v.type == DiscussionViewModel.Type2.UNRESTRICTED) {
                if (unrestrictedCandidate == null) {
                    unrestrictedCandidateIsSimple = isSimple(v, system);
                    unrestrictedCandidate = v;
                    unrestrictedPivot = currentValue;
                } else if (unrestrictedPivot > currentValue) {
                    unrestrictedCandidateIsSimple = isSimple(v, system);
                    unrestrictedCandidate = v;
                    unrestrictedPivot = currentValue;
                } else if (!unrestrictedCandidateIsSimple && isSimple(v, system)) {
                    unrestrictedCandidate = v;
                    unrestrictedPivot = currentValue;
                    unrestrictedCandidateIsSimple = true;
                }
            } else if (unrestrictedCandidate == null) {
                if (currentValue < 0) {
                    if (restrictedCandidate == null) {
                        restrictedCandidateIsSimple = isSimple(v, system);
                        restrictedCandidate = v;
                        restrictedPivot = currentValue;
                    } else if (restrictedPivot > currentValue) {
                        restrictedCandidateIsSimple = isSimple(v, system);
                        restrictedCandidate = v;
                        restrictedPivot = currentValue;
                    } else if (!restrictedCandidateIsSimple && isSimple(v, system)) {
                        restrictedCandidate = v;
                        restrictedPivot = currentValue;
                        restrictedCandidateIsSimple = true;
                    }
                }
            }
        }
        if (unrestrictedCandidate != null) {
            return unrestrictedCandidate;
        } else {
            return restrictedCandidate;
        }
    }

    @Override
    public DiscussionViewModel getKey() {
        return key;
    }

    /**
     * When v2 and v3 are the same variable the row is v1 + v4 - 2 v2 with no constant. For ratio
     * 0.25 with w1 8 and w2 4, the general branch gives coefficients 0.75, -0.75, -0.25 and 0.25
     * with constant -8 * 0.75 + 4 * 0.25 = -5.
     */
    ArrayRow initRatioConstraint(DiscussionViewModel v1,
                                 DiscussionViewModel v2, int w1, float ratio, DiscussionViewModel v3, DiscussionViewModel v4, int w2) {
        if (v2 == v3) {
            this.variables.put(v1, 1);
            this.variables.put(v4, 1);
            this.variables.put(v2, -2);
            return this;
        }
        if (ratio == 0.5f) {
            // v1 - v2 - v3 + v4 = 0
            this.variables.put(v1, 1);
            this.variables.put(v2, -1);
            this.variables.put(v3, -1);
            this.variables.put(v4, 1);
            if (w1 > 0 || w2 > 0) {
                // The constant is set only when a margin is positive, so two zero margins leave
                // any earlier constant in place.
                constantValue = (-w1) + w2;
            }
        } else if (ratio <= 0f) {
            this.variables.put(v1, -1);
            this.variables.put(v2, 1);
            constantValue = w1;
        } else if (ratio >= 1) {
            this.variables.put(v4, -1);
            this.variables.put(v3, 1);
            constantValue = -w2;
        } else {
            // (1 - r) v1 - (1 - r) v2 - r v3 + rv4 = 0;
            this.variables.put(v1, (1-ratio) * 1);
            this.variables.put(v2, (1-ratio) * -1);
            this.variables.put(v3, -1 * ratio);
            this.variables.put(v4, 1 * ratio);
            if (w1 > 0 || w2 > 0) {
                constantValue = (-w1) * (1-ratio) + w2 * ratio;
            }
        }
        return this;
    }

    /**
     * Fixes the variable to a value and also writes that value onto the variable; with no terms,
     * the row is marked empty at once.
     */
    ArrayRow initWithVariable(DiscussionViewModel variable, int value) {
        this.key = variable;
        constantValue = variable.value = value;
        rowEmpty = true;
        return this;
    }

    /**
     * True only for a fully blank row: no key, zero constant and no terms.
     */
    @Override
    public boolean isEmpty() {
        return key == null && constantValue == 0 && variables.size() == 0;
    }

    ArrayRow initSingle(DiscussionViewModel variable, DiscussionViewModel variable2, float value) {
        variables.put(variable, -1);
        variables.put(variable2, value);
        return this;
    }

    /**
     * Builds -v1 + v2 + value s1 - value s2, with the two s variables taking opposite signs of the
     * same value.
     */
    public ArrayRow initBoundRow(DiscussionViewModel v1, DiscussionViewModel v2, DiscussionViewModel s1, DiscussionViewModel s2,
                                 float value) {
        variables.put(v1, -1);
        variables.put(v2, 1);
        variables.put(s1, value);
        variables.put(s2, -value);
        return this;
    }

    /**
     * Equal source and size, or a zero bias, give equal weights on both pairs, and a zero source
     * or zero size keeps only one pair. Otherwise the strength reduces to source / size, so source
     * 30, size 60 and bias 2 give 15 / 30 = 0.5.
     */
    public ArrayRow initGuardedEquality(float source, float biasO, float size, DiscussionViewModel v1,
                                        DiscussionViewModel v2, DiscussionViewModel v3, DiscussionViewModel v4) {
        constantValue = 0;
        float bias = biasO;
        if (bias == 0 || source == size) {
            variables.put(v1, 1);
            variables.put(v2, -1);
            variables.put(v4, 1);
            variables.put(v3, -1);
        } else if (source == 0) {
            variables.put(v1, 1);
            variables.put(v2, -1);
        } else if (size == 0) {
            variables.put(v3, 1);
            variables.put(v4, -1);
        } else {
            float strength = (source / bias) / (size / bias);
            variables.put(v1, 1);
            variables.put(v2, -1);
            variables.put(v4, strength);
            variables.put(v3, -strength);
        }
        return this;
    }

    /**
     * Keeps the constant non-negative by moving the sign onto v1: -5 gives constant 5 with v1 at
     * +1, and 5 gives constant 5 with v1 at -1.
     */
    public ArrayRow initConstantBound(DiscussionViewModel v1, int v) {
        if (v < 0) {
            this.constantValue = v * -1;
            this.variables.put(v1, 1);
        } else {
            constantValue = v;
            variables.put(v1, -1);
        }
        return this;
    }

    /**
     * A negative distance flips both signs so the constant stays positive: -4 gives constant 4
     * with v1 at +1 and v2 at -1. A zero distance leaves the constant untouched.
     */
    public ArrayRow initDifference(DiscussionViewModel v1, DiscussionViewModel v2, int v3) {
        boolean invert = false;
        if (v3 != 0) {
            if (v3 < 0) {
                v3 = -1 * v3;
                invert = true;
            }
            constantValue = v3;
        }
        if (!invert) {
            variables.put(v1, -1);
            variables.put(v2, 1);
        } else {
            variables.put(v1, 1);
            variables.put(v2, -1);
        }
        return this;
    }

    /**
     * Follows the same sign rule as initDifference, with block1 and block2 both taking the sign
     * opposite to block.
     */
    public ArrayRow initSum(DiscussionViewModel block, DiscussionViewModel block1,
                            DiscussionViewModel block2, int height) {
        boolean invert = false;
        if (height != 0) {
            if (height < 0) {
                height = -1 * height;
                invert = true;
            }
            constantValue = height;
        }
        if (!invert) {
            variables.put(block, -1);
            variables.put(block1, 1);
            variables.put(block2, 1);
        } else {
            variables.put(block, 1);
            variables.put(block1, -1);
            variables.put(block2, -1);
        }
        return this;
    }

    /**
     * Follows the same sign rule, but block2 takes the same sign as block.
     */
    public ArrayRow initDifferenceSum(DiscussionViewModel block, DiscussionViewModel block1,
                                      DiscussionViewModel block2, int height) {
        boolean invert = false;
        if (height != 0) {
            if (height < 0) {
                height = -1 * height;
                invert = true;
            }
            constantValue = height;
        }
        if (!invert) {
            variables.put(block, -1);
            variables.put(block1, 1);
            variables.put(block2, -1);
        } else {
            variables.put(block, 1);
            variables.put(block1, -1);
            variables.put(block2, 1);
        }
        return this;
    }

    /**
     * Gives half weights to each side, so the terms form the difference of the two midpoints, with
     * the negated bias as the constant.
     */
    public ArrayRow initCenter(DiscussionViewModel block, DiscussionViewModel block1,
                               DiscussionViewModel block2, DiscussionViewModel block3, float bias) {
        variables.put(block2, .5f);
        variables.put(block3, .5f);
        variables.put(block, -.5f);
        variables.put(block1, -.5f);
        constantValue = -bias;
        return this;
    }

    /**
     * Flips the constant and every coefficient together so the equation keeps its meaning: a
     * constant of -3 becomes 3.
     */
    void ensurePositiveConstant() {
        if (constantValue < 0) {
            constantValue *= -1;
            variables.invert();
        }
    }

    /**
     * Requires a key that is either unrestricted or paired with a constant that is not negative.
     */
    boolean isPivotable() {
        return key != null && (key.type == DiscussionViewModel.Type2.UNRESTRICTED || !(constantValue < 0));
    }

    boolean hasVariable(DiscussionViewModel v) {
        return variables.contains(v);
    }

    @Override
    public String toString() {
        return rowToString();
    }

    public DiscussionViewModel findPivotExcluding(DiscussionViewModel variable) {
        return findPivotCandidate(null, variable);
    }

    /**
     * Any existing key first goes back into the terms with coefficient -1, and its rowIndex is
     * reset. A new key whose removed coefficient was -1 gives an amount of 1 and leaves the row
     * unscaled; otherwise the constant is divided by the amount and the remaining coefficients go
     * through scaleAll.
     */
    void pivot(DiscussionViewModel v) {
        if (key != null) {
            variables.put(key, -1);
            key.rowIndex = -1;
            key = null;
        }
        float amount = variables.removeVariable(v, true) * -1;
        key = v;
        if (amount == 1) {
            return;
        }
        constantValue = constantValue / amount;
        variables.scaleAll(amount);
    }

    /**
     * Unlike clear, this also resets rowEmpty.
     */
    public void reset() {
        key = null;
        variables.clear();
        constantValue = 0;
        rowEmpty = false;
    }

    /**
     * With key x, constant 3 and terms -1 y and 2 z, and variables printing as x, y and z, the
     * result is "x = 3.0 - y + 2.0 z". A row with no key, no constant and no nonzero terms prints
     * "0 = 0.0".
     */
    String rowToString() {
        String s = "";
        if (key == null) {
            s += "" + 0;
        } else {
            s += "" + key;
        }
        s += " = ";
        boolean added = false;

        if (constantValue != 0) {
            s += constantValue;
            added = true;
        }
        int count = variables.size();
        for (int i = 0; i < count; i++) {
            DiscussionViewModel v = variables.getVariableAt(i);
            if (v == null) {
                continue;
            }
            float amount = variables.getValueAt(i);
            if (amount == 0) {
                continue;
            }
            String name = v.toString();

            // The first printed term shows a leading minus without the surrounding spaces, and
            // later terms use " + " or " - ", with the amount made positive.
            if (!added) {
                // first time
                if (amount < 0) {
                    s += "- ";
                    amount *= -1;
                }
            } else {
                if (amount > 0) {
                    s += " + ";
                } else {
                    s += " - ";
                    amount *= -1;
                }
            }
            if (amount == 1) {
                s += name;
            } else {
                s += amount + " " + name;
            }
            added = true;
        }
        if (!added) {
            s += "0.0";
        }
        return s;
    }
}
