/*
 * Reads a host and a sub structure from the files named by the first two arguments and enumerates,
 * through ArrayIndexer, integer arrays that assign each sub site a host site. Each filter gives
 * the index of a sub site that breaks its rule, or -1 if none does. Every accepted mapping is
 * printed, followed by the count.
 */
package _global.tri.structure.mapper;

import _global.tri.structure.mapper.filters.DistanceFilter;
import _global.tri.structure.mapper.filters.SpeciesMatchFilter;
import _global.tri.structure.mapper.filters.UniqueSiteFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import matsci.structure.Structure;
import matsci.util.arrays.ArrayIndexer;

/**
 * Prints every mapping of a sub structure's sites onto a host structure's sites that the filters accept.
 */
public class Main {

	public static void main(String[] args) throws IOException {
		// With fewer than two paths, the program exits with status 1 before reading any file.
		if (args.length < 2) {
			System.err.println("usage: HOST_POSCAR SUB_POSCAR [distanceTolerance [oxidationStateTolerance]]");
			System.exit(1);
		}
		Structure host = new Structure(Files.readString(Path.of(args[0])));
		Structure sub = new Structure(Files.readString(Path.of(args[1])));
		// The default 0.05 lets a host distance differ from the matching sub distance by a ratio
		// of up to 1.05 either way.
		double distanceTolerance = args.length > 2 ? Double.parseDouble(args[2]) : 0.05;
		// Without a fourth argument, the oxidation states must match exactly, because the
		// tolerance is 0.0.
		SpeciesMatchFilter speciesFilter = args.length > 3
				? new SpeciesMatchFilter(host, sub, Double.parseDouble(args[3]))
				: new SpeciesMatchFilter(host, sub);
		ArrayIndexer indexer = new ArrayIndexer(host.numDefiningSites(), sub.numDefiningSites());
		List<int[]> mappings = indexer.getAllowedStates(speciesFilter,
				new UniqueSiteFilter(host.numDefiningSites()), new DistanceFilter(host, sub, distanceTolerance));
		// entry i is the host site of sub site i
		for (int[] mapping : mappings) {
			System.out.println(Arrays.toString(mapping));
		}
		// The count is still printed when no mapping is found, as "0 mappings".
		System.out.println(mappings.size() + " mappings");
	}

}
