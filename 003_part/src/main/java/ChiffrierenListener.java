/*
 * Forwards an action event to the owning window's encrypt handler, so encryption can be wired
 * through a separate listener object.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  class ChiffrierenListener implements ActionListener 
  {
    final Doppelwuerfel owner;
    ChiffrierenListener (Doppelwuerfel owner) 
    {
      this.owner = owner;
    }
  
    public void actionPerformed(ActionEvent evt) 
    {
      owner.jButtonChiffrieren_ActionPerformed(evt);
    }
  }
