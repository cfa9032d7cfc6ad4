/*
 * Rejects a mapping when a sub site's species differs from that of the host site it maps to. The
 * element must be the same, and the oxidation states may differ by at most the tolerance. Sites
 * are checked from the last index down, and the first mismatch found is returned.
 */
package _global.tri.structure.mapper.filters;

import matsci.Species;
import matsci.structure.Structure;
import matsci.util.arrays.ArrayIndexer;

public class SpeciesMatchFilter implements ArrayIndexer.Filter {

    private Structure m_HostStructure;
    private Structure m_SubStructure;
    private double m_OxidationStateTolerance = 0.0;

    public SpeciesMatchFilter(Structure hostStructure, Structure subStructure, double oxidationStateTolerance) {
        m_HostStructure = hostStructure;
        m_SubStructure = subStructure;
        m_OxidationStateTolerance = oxidationStateTolerance;
    }
    public SpeciesMatchFilter(Structure hostStructure, Structure subStructure) {
        this(hostStructure, subStructure, 0.0);
    }

    @Override
    public int getBranchIndex(int[] currentState) {

        // Scanning from the top means the highest mismatching sub site index is the one reported.
        for (int siteNum = currentState.length-1; siteNum >= 0; siteNum--) {
            Species sourceSpecies = m_SubStructure.getSiteSpecies(siteNum);
            Species targetSpecies = m_HostStructure.getSiteSpecies(currentState[siteNum]);

            // check elements
            if (sourceSpecies.getElement() != targetSpecies.getElement()) {
                return siteNum;
            }
            // the oxidation states must agree within the tolerance
            double oxiDelta = sourceSpecies.getOxidationState() - targetSpecies.getOxidationState();
            // For example, with tolerance 0.5, sub +2 against host +3 gives a difference of 1,
            // which is rejected. Sub +2 against host +2.5 sits exactly at the limit and passes.
            if (Math.abs(oxiDelta) > m_OxidationStateTolerance) {
                return siteNum;
            }
        }

        return -1;
    }

}
