/*
 * Remote home interface: a client calls create to get a SearchEngineEJB, and create runs the
 * bean's ejbCreate.
 */
package lv.me.jse.facade;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Interface for EJB
 */

public interface SearchEngineEJBHome extends EJBHome{

  SearchEngineEJB create() throws CreateException, RemoteException;
}
