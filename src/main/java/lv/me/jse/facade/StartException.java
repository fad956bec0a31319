package lv.me.jse.facade;

/**
 * Fatal exception, there can be thrown if program triggers fatal error and must stop it's work.
 * Usually it can happen if some libraries or files are missed and must be reinstalled.
 */
public class StartException extends Exception{
    /**
     * Holds only a message, so wrapped failures lose their cause.
     */
    public StartException(String s){
        super(s);
    }
}
