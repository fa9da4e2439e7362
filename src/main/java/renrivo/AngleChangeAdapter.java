/*
 * Forwards each change event from the slider it is registered on to the owning Controls'
 * angleChanged.
 */
package renrivo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AngleChangeAdapter implements ChangeListener 
{

	Controls adaptee;

	AngleChangeAdapter(Controls adaptee) 
	{
		this.adaptee = adaptee;
	}

	public void stateChanged(ChangeEvent e) 
	{
		adaptee.angleChanged(e);
	}
}
