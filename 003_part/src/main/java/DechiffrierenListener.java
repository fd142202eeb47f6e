/*
 * Forwards an action event to the owning window's decrypt handler, so decryption can be wired
 * through a separate listener object.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  class DechiffrierenListener implements ActionListener
  {
    final Doppelwuerfel owner;
    DechiffrierenListener (Doppelwuerfel owner)
    {
      this.owner = owner;
    }
  
    public void actionPerformed(ActionEvent evt)
    {
      owner.jButtonDechiffrieren_ActionPerformed(evt);  
    }
  }
