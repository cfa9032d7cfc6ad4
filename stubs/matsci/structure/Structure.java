// Stand-in for the matsci library's Structure: only the members that the mapper calls.
package matsci.structure;

import java.util.ArrayList;
import java.util.List;
import matsci.Species;

/** A periodic structure read from VASP 5 POSCAR text with Direct coordinates. */
public class Structure {

    private double[][] m_CellVectors = new double[3][3];
    private List<Site> m_Sites = new ArrayList<>();
    private List<Species> m_SiteSpecies = new ArrayList<>();

    public Structure(String poscar) {
        String[] lines = poscar.split("\\R");
        double scale = Double.parseDouble(lines[1].trim());
        for (int vecNum = 0; vecNum < 3; vecNum++) {
            double[] vector = parse(lines[2 + vecNum]);
            for (int dim = 0; dim < 3; dim++) {
                m_CellVectors[vecNum][dim] = scale * vector[dim];
            }
        }
        String[] names = lines[5].trim().split("\\s+");
        String[] counts = lines[6].trim().split("\\s+");
        // lines[7] says Direct; one site a line follows, in species order
        int lineNum = 8;
        for (int specNum = 0; specNum < names.length; specNum++) {
            Species species = new Species(names[specNum]);
            for (int count = 0; count < Integer.parseInt(counts[specNum]); count++) {
                m_Sites.add(new Site(parse(lines[lineNum++])));
                m_SiteSpecies.add(species);
            }
        }
    }

    /** The first three numbers on a line. */
    private static double[] parse(String line) {
        String[] words = line.trim().split("\\s+");
        double[] values = new double[3];
        for (int index = 0; index < values.length; index++) {
            values[index] = Double.parseDouble(words[index]);
        }
        return values;
    }

    public int numDefiningSites() {
        return m_Sites.size();
    }

    public Site getDefiningSite(int index) {
        return m_Sites.get(index);
    }

    public Species getSiteSpecies(int index) {
        return m_SiteSpecies.get(index);
    }

    /** The image of a defining site nearest to the given fractional coordinates. */
    public Site getNearbySite(double[] coords, int siteIndex) {
        double[] image = getDefiningSite(siteIndex).getCoords().clone();
        for (int dim = 0; dim < 3; dim++) {
            image[dim] -= Math.round(image[dim] - coords[dim]);
        }
        return new Site(image);
    }

    /** A site at fractional coordinates. */
    public class Site {

        private double[] m_Coords;

        Site(double[] coords) {
            m_Coords = coords;
        }

        public double[] getCoords() {
            return m_Coords;
        }

        public double distanceFrom(Site other) {
            double sum = 0;
            for (int dim = 0; dim < 3; dim++) {
                double cartesian = 0;
                for (int vecNum = 0; vecNum < 3; vecNum++) {
                    cartesian += (m_Coords[vecNum] - other.m_Coords[vecNum]) * m_CellVectors[vecNum][dim];
                }
                sum += cartesian * cartesian;
            }
            return Math.sqrt(sum);
        }
    }
}
