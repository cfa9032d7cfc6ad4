/*
 * Rejects a mapping that sends two sub sites to the same host site. For [3,5,3], scanning down
 * marks 3 and then 5, and index 0 finds 3 already seen, so it returns 0.
 */
package _global.tri.structure.mapper.filters;

import matsci.util.arrays.ArrayIndexer;

public class UniqueSiteFilter implements ArrayIndexer.Filter {

    private int m_NumHostSites;

    public UniqueSiteFilter(int numHostSites) {
        m_NumHostSites = numHostSites;
    }

    @Override
    public int getBranchIndex(int[] currentState) {
        // Every entry must be below m_NumHostSites, or the lookup throws.
        boolean[] seenSites = new boolean[m_NumHostSites];              // initially all false
        for (int siteNum = currentState.length-1; siteNum >= 0; siteNum--) {
            int siteIndex = currentState[siteNum];
            if (seenSites[siteIndex]) {
                return siteNum;
            } else {
                seenSites[siteIndex] = true;
            }
        }
        return -1;
    }

}
