package renrivo;

/**
 * Vector in three dimensions. Angles are in degrees; longitude runs from +X towards +Y and
 * latitude from the XY plane towards +Z. Only setSpher changes the vector, all other methods
 * return new vectors.
 */
class Vector3 //helper class for positions, velocities and accelerations
{
	private double x, y, z;

	public Vector3()
	{
		this(0, 0, 0);
	}
	public Vector3(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
	public Vector3(Vector3 v)
	{
		this(v.x, v.y, v.z);
	}

	public double X() { return x; }
	public double Y() { return y; }
	public double Z() { return z; }

	public Vector3 add(Vector3 v)
	{
		return new Vector3(x + v.x, y + v.y, z + v.z);
	}
	public Vector3 sub(Vector3 v)
	{
		return new Vector3(x - v.x, y - v.y, z - v.z);
	}
	public Vector3 mult(double k)
	{
		return new Vector3(k * x, k * y, k * z);
	}
	public double dot(Vector3 v)
	{
		return x * v.x + y * v.y + z * v.z;
	}
	public double mag()
	{
		return Math.sqrt(dot(this));
	}
	public Vector3 unit()
	{
		// A zero vector gives NaN components here, because 1/0 is infinite and 0 times infinity is
		// NaN.
		return mult(1 / mag());
	}
	public boolean isZero()
	{
		return x == 0 && y == 0 && z == 0;
	}

	public void setSpher(double r, double longitude, double latitude)
	{
		double lon = longitude * Math.PI / 180.0;
		double lat = latitude * Math.PI / 180.0;
		x = r * Math.cos(lat) * Math.cos(lon);
		y = r * Math.cos(lat) * Math.sin(lon);
		z = r * Math.sin(lat);
	}
	/**
	 * Degrees in [0, 360).
	 */
	public double longitude()
	{
		double lon = Math.atan2(y, x) * 180.0 / Math.PI;
		// atan2 returns (-180, 180], so negative angles are shifted up by a full turn: (1, -1)
		// gives -45, returned as 315.
		return (lon < 0) ? lon + 360.0 : lon;
	}
	public double latitude()
	{
		// Measured against the distance from the Z axis, so the result stays in [-90, 90] even on
		// the axis itself.
		return Math.atan2(z, Math.sqrt(x * x + y * y)) * 180.0 / Math.PI;
	}

	/**
	 * Turns by angle degrees around the Z axis, from +X towards +Y.
	 */
	public Vector3 rotate(double angle)
	{
		double a = angle * Math.PI / 180.0;
		return new Vector3(x * Math.cos(a) - y * Math.sin(a), x * Math.sin(a) + y * Math.cos(a), z);
	}
	/**
	 * Turns by angle degrees, right-handed, around the axis in the XY plane at longitude node: a
	 * point at longitude node+90 rises towards +Z for a positive angle.
	 */
	public Vector3 tilt(double node, double angle)
	{
		// Rotate back by node afterwards, so the tilt axis returns to its own longitude.
		Vector3 v = rotate(-node);	// axis onto +X
		double a = angle * Math.PI / 180.0;
		// Rotation about +X: a point on +Y moves towards +Z for a positive angle.
		return new Vector3(v.x, v.y * Math.cos(a) - v.z * Math.sin(a),
				v.y * Math.sin(a) + v.z * Math.cos(a)).rotate(node);
	}
}
