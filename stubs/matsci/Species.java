// Stand-in for the matsci library's Species: only the members that the mapper calls.
package matsci;

/** An element with an oxidation state, named like Fe+3, O-2 or Si (state 0). */
public class Species {

    private String m_Element;
    private double m_OxidationState;

    public Species(String name) {
        String[] parts = name.split("(?=[+-])", 2);
        // interned, so that one element is one object and callers may compare with ==
        m_Element = parts[0].intern();
        m_OxidationState = parts.length > 1 ? Double.parseDouble(parts[1]) : 0;
    }

    public String getElement() {
        return m_Element;
    }

    public double getOxidationState() {
        return m_OxidationState;
    }
}
