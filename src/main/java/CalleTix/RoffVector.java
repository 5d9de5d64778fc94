package CalleTix;

/**
 * A point or direction in 3D space.
 */
public class RoffVector
{
	public double x = 0;
	public double y = 0;
	public double z = 0;

	/**
	 * Returns the sum of this vector and another. Neither vector changes.
	 *
	 * @param v the vector to add
	 * @return RoffVector
	 */
	public RoffVector add(RoffVector v)
	{
		RoffVector sum = new RoffVector();
		sum.x = x + v.x;
		sum.y = y + v.y;
		sum.z = z + v.z;
		return sum;
	}

	/**
	 * Returns this vector divided by a scalar. This vector does not change.
	 *
	 * @param s the divisor
	 * @return RoffVector
	 */
	public RoffVector scalarDivide(double s)
	{
		RoffVector quotient = new RoffVector();
		quotient.x = x / s;
		quotient.y = y / s;
		quotient.z = z / s;
		return quotient;
	}
}
