package unnamed;

/** Stand-in for the online service's profile: it holds no records. */
public class Profile {
    public Record getRecord(int trackId) {
        return new Record();
    }

    public static class Record {
        public long getValue() {
            return 0;
        }
    }
}
