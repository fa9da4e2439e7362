package renrivo;

/**
 * Holds the slope m and intercept c of one perihelion advance line; both start at zero.
 */
class AdvanceLine //helper class for calculating and saving perihelion advance line data
{
	public double m;
	public double c;
	public AdvanceLine()
	{
		m = 0;
		c = 0;
	}
	public AdvanceLine(double mm, double cc)
	{
		m=mm;
		c=cc;
	}
}
