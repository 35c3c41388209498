package telvotia.com.astrologyapp.activities.model;

/**
 * Client data handed to QuestionPalmistry's tabs. No members are used yet.
 */
public class ClientModel {
}
