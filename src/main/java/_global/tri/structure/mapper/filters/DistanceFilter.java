package _global.tri.structure.mapper.filters;

import matsci.structure.Structure;
import matsci.util.arrays.ArrayIndexer;

/**
 * Rejects sub-to-host site assignments whose pairwise distances disagree beyond the tolerance
 * ratio, checked on the distance matrices built once here.
 */
public class DistanceFilter implements ArrayIndexer.Filter {

    private double[][] m_HostDistances;
    private double[][] m_SubDistances;
    private double m_MaxRatio;

    public DistanceFilter(Structure hostStructure, Structure subStructure, double tolerance) {
        m_HostDistances = getDistanceMatrix(hostStructure);
        m_SubDistances = getDistanceMatrix(subStructure);
        // A tolerance of 0.05 gives 1.05, so accepted host/sub ratios lie between about 0.952 and
        // 1.05.
        m_MaxRatio = 1+tolerance;
    }

    public double[][] getDistanceMatrix(Structure structure) {
        // The diagonal is never written and stays 0; only pairs of distinct sites are compared
        // later.
        double[][] returnArray = new double[structure.numDefiningSites()][structure.numDefiningSites()];
        for (int siteNum = 0; siteNum < structure.numDefiningSites(); siteNum++) {
            Structure.Site site = structure.getDefiningSite(siteNum);

            // only compute the lower triangle and mirror it, since the matrix is symmetric
            for (int siteNum2 = 0; siteNum2 < siteNum; siteNum2++) {
                // use the nearest image of the second site
                Structure.Site site2 = structure.getNearbySite(site.getCoords(), siteNum2);
                returnArray[siteNum][siteNum2] = site.distanceFrom(site2);
                returnArray[siteNum2][siteNum] = returnArray[siteNum][siteNum2];
            }
        }			
        return returnArray;
    }

    @Override
    public int getBranchIndex(int[] currentState) {
        // m_HostDistances is (nxn) and m_SubDistances is (mxm);
        // currentState maps m_SubDistances indices to m_HostDistances indices.
        // The ratio hostDistances[ cS[i] ][ cS[j] ] / subDistances[i][j] must lie within [1/m_MaxRatio, m_MaxRatio].

        // we return that value of "i" that does not satisfy this.
        for (int siteNum = currentState.length-1; siteNum >= 0; siteNum--) {
            // Entries must be valid host site indices below the host's defining-site count.
            int hostSiteNum = currentState[siteNum];
            for (int siteNum2 = currentState.length-1; siteNum2 > siteNum; siteNum2--) {
                int hostSiteNum2 = currentState[siteNum2];

                double subDistance = m_SubDistances[siteNum][siteNum2];
                double hostDistance = m_HostDistances[hostSiteNum][hostSiteNum2];
                // A zero sub distance gives an infinite ratio, or NaN if the host distance is also
                // zero.
                double ratio = hostDistance / subDistance;			
                // reject if the host distance is either too large or too small relative to the sub distance
                if (ratio > m_MaxRatio || (1.0/ratio) > m_MaxRatio) {
                    // Returns the lower index of the offending pair; scanning downward makes this
                    // the largest such index.
                    return siteNum;
                }
            }
        }
        // Also reached for states of length 0 or 1, which have no pairs.
        return -1;
    }

}
