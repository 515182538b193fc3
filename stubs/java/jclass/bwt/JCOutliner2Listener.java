// Stand-in for jclass.bwt.JCOutliner2Listener (KL Group JClass 3): outliner callbacks; the outliner
// takes it through addItemListener.
package jclass.bwt;

public interface JCOutliner2Listener extends JCItemListener {
    void outlinerFolderStateChangeBegin(JCOutlinerEvent e);
    void outlinerFolderStateChangeEnd(JCOutlinerEvent e);
    void outlinerNodeSelectBegin(JCOutlinerEvent e);
    void outlinerNodeSelectEnd(JCOutlinerEvent e);
    void outlinerNodeUnselectBegin(JCOutlinerEvent e);
    void outlinerNodeUnselectEnd(JCOutlinerEvent e);
}
