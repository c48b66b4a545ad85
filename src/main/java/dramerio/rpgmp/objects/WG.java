/*
 * Holds an ON/OFF status, a world name and two x/z coordinate pairs as boxed Doubles that may be
 * null. The one-argument constructor gives status OFF with all four coordinates null, for setters
 * to fill later, and the world cannot change after construction.
 */
package dramerio.rpgmp.objects;

public class WG {

	public enum Status {ON, OFF}

	private Status status;
	private String world;
	private Double x1;
	private Double z1;
	private Double x2;
	private Double z2;

	public WG(Status status, String world, Double x1, Double z1, Double x2, Double z2) {
		this.status = status;
		this.world = world;
		this.x1 = x1;
		this.z1 = z1;
		this.x2 = x2;
		this.z2 = z2;
	}

	public WG(String world) {
		this(Status.OFF, world, null, null, null, null);
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getWorld() {
		return world;
	}

	public Double getX1() {
		return x1;
	}

	public void setX1(Double x1) {
		this.x1 = x1;
	}

	public Double getZ1() {
		return z1;
	}

	public void setZ1(Double z1) {
		this.z1 = z1;
	}

	public Double getX2() {
		return x2;
	}

	public void setX2(Double x2) {
		this.x2 = x2;
	}

	public Double getZ2() {
		return z2;
	}

	public void setZ2(Double z2) {
		this.z2 = z2;
	}
}
