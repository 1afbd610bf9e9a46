package net.sourceforge.braratia.server.galaxy;

/**Engine Listener that has every civilization check for
 * packets received from its client.
 */
class CheckPackets extends EngineListener{
    public CheckPackets(){
        index=99;
    }
    public void run(ParentEngine pe){
        // Every civilization is polled once per engine tick.
        for(int i=0;i<pe.theServer.civs.length;i++){
            pe.theServer.civs[i].checkPackets();
        }
    }
}
