// Stand-in for the matsci library's ArrayIndexer: only the members that the mapper calls.
package matsci.util.arrays;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Walks every int[] of one length with entries below a bound, skipping what the filters reject. */
public class ArrayIndexer {

    /** -1 accepts the state; b rejects every state that agrees with it from entry b upward. */
    public interface Filter {
        int getBranchIndex(int[] currentState);
    }

    private int m_NumValues;
    private int m_Length;

    public ArrayIndexer(int numValues, int length) {
        m_NumValues = numValues;
        m_Length = length;
    }

    /** Every state that all filters accept, entry 0 changing fastest. */
    public List<int[]> getAllowedStates(Filter... filters) {
        List<int[]> allowed = new ArrayList<>();
        int[] state = new int[m_Length];
        while (true) {
            int branch = -1;
            for (Filter filter : filters) {
                branch = Math.max(branch, filter.getBranchIndex(state));
            }
            if (branch < 0) {
                allowed.add(state.clone());
                branch = 0;
            }
            // skip to the next state that changes entry branch, carrying upward
            Arrays.fill(state, 0, branch, 0);
            while (++state[branch] == m_NumValues) {
                state[branch] = 0;
                if (++branch == m_Length) {
                    return allowed;
                }
            }
        }
    }
}
