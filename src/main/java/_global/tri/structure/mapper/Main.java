package _global.tri.structure.mapper;

public class Main {

	public static void main(String[] args) {
	}

}
