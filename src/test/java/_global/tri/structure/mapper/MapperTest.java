package _global.tri.structure.mapper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import _global.tri.structure.mapper.filters.DistanceFilter;
import _global.tri.structure.mapper.filters.SpeciesMatchFilter;
import _global.tri.structure.mapper.filters.UniqueSiteFilter;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import matsci.structure.Structure;
import org.junit.jupiter.api.Test;

/** Host: 0 Fe+3 at x=0, 1 Fe+2 at 2, 2 O-2 at 2.8, 3 O-2 at 0.8 in a 4 A cell; sub: Fe+3, O-2 1.2 A on. */
class MapperTest {

    static final String DIR = "src/test/resources/";

    static Structure read(String name) throws Exception {
        return new Structure(Files.readString(Path.of(DIR + name)));
    }

    @Test
    void mainPrintsEachMapping() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try {
            Main.main(new String[] {DIR + "host.vasp", DIR + "sub.vasp", "0.05", "1"});
        } finally {
            System.setOut(stdout);
        }
        assertEquals("[0, 2]\n[1, 3]\n2 mappings\n", out.toString().replace("\r", ""));
    }

    @Test
    void speciesMatchFilter() throws Exception {
        Structure host = read("host.vasp");
        Structure sub = read("sub.vasp");
        SpeciesMatchFilter exact = new SpeciesMatchFilter(host, sub);
        assertEquals(-1, exact.getBranchIndex(new int[] {0, 2}));
        // site 0 has the wrong state and site 1 the wrong element: the larger index
        assertEquals(1, exact.getBranchIndex(new int[] {1, 0}));
        assertEquals(0, new SpeciesMatchFilter(host, sub, 0.5).getBranchIndex(new int[] {1, 2}));
        assertEquals(-1, new SpeciesMatchFilter(host, sub, 1).getBranchIndex(new int[] {1, 2}));
    }

    @Test
    void uniqueSiteFilter() {
        UniqueSiteFilter filter = new UniqueSiteFilter(4);
        assertEquals(-1, filter.getBranchIndex(new int[] {3, 0, 2}));
        // pairs (0, 2) and (1, 3): the larger lower index
        assertEquals(1, filter.getBranchIndex(new int[] {2, 1, 2, 1}));
    }

    @Test
    void distanceFilter() throws Exception {
        DistanceFilter filter = new DistanceFilter(read("host.vasp"), read("sub.vasp"), 0.05);
        // 1.2 A apart only across the cell boundary
        assertEquals(-1, filter.getBranchIndex(new int[] {0, 2}));
        // 2 A is too far, 0.8 A too near
        assertEquals(0, filter.getBranchIndex(new int[] {2, 3}));
        assertEquals(0, filter.getBranchIndex(new int[] {0, 3}));
    }
}
