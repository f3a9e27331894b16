/**Contains static JComboBox constants for Browsable Corpus Editor.*/
public interface ComboBoxSet extends BrowsableCorpusEditorConstants {
    /**
     * Every list here begins with "unknown" at index 0; the file-format lists use MIME-style type
     * strings, while the others hold plain labels.
     */
    public Object[] MediaFileFormats =    {"unknown", "audio/aiff", "audio/esps", "audio/wav", "audio/nist", "video/quicktime", "video/mpeg"};
    public Object[] ParticipantRoles = {"unknown", "subject", "investigator"};
    public Object[] Sexes =               {"unknown", "M", "F"};
    /**
     * TapeFormats is declared as String[], unlike the Object[] arrays around it, so it can be used
     * wherever a String array is required.
     */
    public String[] TapeFormats =          {"unknown", "video", "dat", "cc", "md", "reel", "cd"};
    public Object[] QualityFormats =      {"unknown", "good", "mediocre", "bad"};
    public Object[] TranscriptionFilesFormats = {"unknown", "text/chat", "text/esf", "text/shoebox", "text/html", "text/plain"};
    public Object[] LabelFileFormats = {"unknown", "text/esps", "praat"};
}
