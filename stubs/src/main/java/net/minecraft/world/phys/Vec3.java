// Stand-in for Minecraft's Vec3: an immutable vector of three doubles.
package net.minecraft.world.phys;

import java.util.List;

import com.mojang.serialization.Codec;

public class Vec3 {
	public static final Vec3 ZERO = new Vec3(0.0D, 0.0D, 0.0D);
	public static final Codec<Vec3> CODEC = Codec.of(
			vec -> List.of(vec.x, vec.y, vec.z),
			data -> {
				List<?> list = (List<?>) data;
				return new Vec3((Double) list.get(0), (Double) list.get(1), (Double) list.get(2));
			});

	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** The unit vector a look with this pitch and yaw (degrees) points along; yaw 0 faces +Z. */
	public static Vec3 directionFromRotation(float xRot, float yRot) {
		double yaw = Math.toRadians(yRot);
		double pitch = Math.toRadians(xRot);
		return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public Vec3 add(Vec3 other) {
		return add(other.x, other.y, other.z);
	}

	public Vec3 add(double dx, double dy, double dz) {
		return new Vec3(x + dx, y + dy, z + dz);
	}

	public Vec3 scale(double factor) {
		return multiply(factor, factor, factor);
	}

	public Vec3 multiply(double fx, double fy, double fz) {
		return new Vec3(x * fx, y * fy, z * fz);
	}

	public double length() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	public double horizontalDistanceSqr() {
		return x * x + z * z;
	}

	public double horizontalDistance() {
		return Math.sqrt(horizontalDistanceSqr());
	}

	public Vec3 normalize() {
		double length = length();
		return length < 1.0E-4D ? ZERO : scale(1.0D / length);
	}

	/** Turns the vector about the Y axis by the angle in radians. */
	public Vec3 yRot(float angle) {
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		return new Vec3(x * cos + z * sin, y, z * cos - x * sin);
	}
}
